/*
 * Pairs a bean with the component that shows it in the editing view, keeps the bean's name and its
 * tree of contained wrappers, and exposes the bean's properties as descriptor lists for an editor.
 * A bean that is a java.awt.Component is its own visible child. Any other bean gets a Text label,
 * with the icon registered for its class when one is given, and the wrapper is flagged invisible.
 * The inner PropertiesWrapper introspects the bean, maps property display names to getters,
 * setters and property editors, and, where the bean offers addPropertyChangeListener, pushes bound
 * changes to the enclosing View. getValuesMap and setValuesMap save and restore the wrapper as a
 * map of plain values.
 */
package com.cyrerix.webform;

import com.cyrerix.util.BeanIO;
import com.cyrerix.util.CVector;
import com.cyrerix.util.ComparableI;

import java.awt.Component;
import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** The encapsulator class keeping a bean & its GUI wrapped together.
 * The class actually encapsulates the bean, its GUI view, and the
 * bean's properties.
 */
public class BeanWrapper 
  implements BeanIO 
{
  /**
   * Class-to-Icon table shared by all wrappers: setIcon fills it, and setValuesMap reads it
   * through getIcon to decorate the label of a non-component bean.
   */
  private static HashMap class2Icon = new HashMap();

  /**
   * The component placed in the view: the bean itself when it is a Component, otherwise a Text
   * label that shows the bean name.
   */
  private Component child;
  private Object bean;
  private String beanName;
  /**
   * Read once from Manager.resources when the class is loaded, and used as the description of the
   * synthetic "name" property.
   */
  private static final String propertyNameDescription = Manager.resources.getString("wrapper_descriptionOfNameProperty");
  /**
   * True when the bean is not a Component and child is a label standing in for it.
   */
  private boolean isInvisibleWrapper=false;
  
  /**
   * Cached by getFrame after its first successful walk up the parent chain. Being transient, it is
   * found again after restore.
   */
  private transient View view = null;
  /**
   * Whether the bean may be removed. getValuesMap writes it only when it is false.
   */
  boolean removable;

  private final static boolean DEBUG=false;
    
  /** Constants for the exception generated.
    */
  private static final String INVALID_TEXT_PROPERTY =
    "wrapper_invalidTextValueForBean";

  /**
   * Resource key whose message is formatted with the rejected name as argument {0}.
   */
  private static final String BEAN_NAME_NOT_UNIQUE =
    "wrapper_duplicateBeanName";


  public static final int BORDER_WIDTH=5;
  /**
   * Direct contained wrappers only. Deeper levels hang off each child's own list, and changes go
   * through synchronized methods.
   */
  private Vector children=new Vector();
  /**
   * Created lazily by getChangedProperties.
   */
  private transient Vector changedProperties;

  /**
   * Rebuilt by the constructor and by setValuesMap, since it is transient and depends on the
   * current bean.
   */
  private transient PropertiesWrapper properties=null;
  /**
   * Descriptor Vectors keyed by bean class name and shared by every wrapper. They hold whichever
   * list was last built for that class.
   */
  private static transient Hashtable propertiesPerClass = new Hashtable();
  /**
   * Expert and hidden filter used for this wrapper's last listing. A different request in
   * getProperties forces a rebuild.
   */
  private transient boolean includeExpertProperties = false;
  private transient boolean includeHiddenProperties = false;

  // Lazily loaded java.awt.Component class
  static Class componentClass;

  /**
   * Leaves bean, child and properties null. Property methods need setValuesMap to run first,
   * because they go through properties.
   */
  public BeanWrapper(){
  }

  /**
    * Throws an Exception if there was a problem in doing the
    * introspection.
    *
    */
  public BeanWrapper(Object _bean, Icon icon, String _beanName,
                     boolean _removable) throws IntrospectionException{
    bean=_bean;
    // componentClass is loaded on first use and reused. Beans.isInstanceOf and getInstanceOf let
    // the bean be treated as a Component.
    if (Beans.isInstanceOf(_bean, componentClass != null ?
        componentClass : (componentClass = loadClass("java.awt.Component")))) {
      child=(Component)Beans.getInstanceOf(_bean, componentClass != null ?
          componentClass : (componentClass = loadClass("java.awt.Component")));
      isInvisibleWrapper=false;
    } else {
      isInvisibleWrapper=true;
      // With an icon, the name is centred under it. Without one, the label shows text only. Both
      // kinds have setSizeToFit(false).
      if (icon != null) 
      {
        child = new com.cyrerix.beans.database.dbui.Text(_beanName, icon,
                                                       JLabel.CENTER);
        ((com.cyrerix.beans.database.dbui.Text)child).setVerticalTextPosition(SwingConstants.BOTTOM);
        ((com.cyrerix.beans.database.dbui.Text)child).setHorizontalTextPosition(SwingConstants.CENTER);
      } 
      else
      {
        child = new com.cyrerix.beans.database.dbui.Text(_beanName);
      }
      ((com.cyrerix.beans.database.dbui.Text)child).setSizeToFit(false);
    }

    // Runs the same Component test again, so for this constructor it only confirms the flag set
    // above.
    initialize();

    // Must follow the assignment of bean, because PropertiesWrapper introspects bean.getClass().
    // An IntrospectionException here leaves the constructor.
    properties=
      new PropertiesWrapper();
    removable=_removable;
    
    // Comes last because for an invisible wrapper it writes the name into the label created above.
    initBeanName(_beanName);
  }

  /**
   * No duplicate check is made: adding the same wrapper twice lists it twice.
   */
  synchronized void addContainedBean(BeanWrapper bean){
    children.addElement(bean);
  }

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so the field initialisers
   * using it need no catch.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  private void debug(String msg){
    if (DEBUG) System.out.println(msg);
  }


  public Object getBean(){
    return bean;
  }

  public String getBeanName(){
    return beanName;
  }

  /**
   * The same Vector is returned on every call, so callers share and change one list.
   */
  public synchronized Vector getChangedProperties(){
    if (changedProperties==null)
      changedProperties=new Vector();
    return changedProperties;
  }

  public Component getChild(){
    return child;
  }

  /**
   * Depth first, last child first, each child before its own descendants. With children [A, B] and
   * A holding A1, coll receives B, A, A1.
   */
  synchronized void getChildrenBeans(Collection coll){
    BeanWrapper temp;
    for (int i=children.size()-1;i>=0;i--){
      temp=(BeanWrapper)children.elementAt(i);
      coll.add(temp);
      temp.getChildrenBeans(coll);
    }
  }

  /**
   * Snapshot copy: later adds or removes do not change the returned array.
   */
  synchronized BeanWrapper[] getContainedBeans(){
    BeanWrapper[] arr=new BeanWrapper[children.size()];
    children.copyInto(arr);
    return arr;
  }

  /**
   * Walks getParent from child and caches the first View found. It throws if child is not yet
   * inside a View, so callers such as setBeanName and propertyChange need the wrapper placed in
   * one.
   */
  private synchronized View getFrame(){
    if (view!=null)
      return view;

    Component temp;
    for (temp=child;temp!=null;temp=temp.getParent()){
      if (temp instanceof View)
      {
        view=(View)temp;
        return view;
      }
    }
    throw new RuntimeException("Couldn't find frame ?!?");
  }


  public static synchronized Icon getIcon(Class clazz){
    return (Icon)class2Icon.get(clazz);
  }


  /**
   * A cached Vector is reused only when this class has one and the filter matches this wrapper's
   * last request. Its descriptors are then refilled in place with this bean's current values, so
   * the returned Vector is the object shared with other wrappers of the class. Otherwise a fresh
   * list is built and stored for the class. For example, a call with expert=true after earlier
   * false calls clears ret, records the new flags, rebuilds, and replaces the class entry.
   */
  public synchronized Vector getProperties(boolean expert, boolean hidden){
    debug("Getting properties of "+bean.getClass().getName());
    Vector ret=(Vector)propertiesPerClass.get(bean.getClass().getName());
    if (expert != includeExpertProperties ||
        hidden != includeHiddenProperties) {
      ret = null;
      includeExpertProperties = expert;
      includeHiddenProperties = hidden;
    }
    if (ret!=null)
      properties.getProperties(ret);
    else{
      ret=properties.getProperties(expert, hidden);
      propertiesPerClass.put(bean.getClass().getName(),ret);
    }
    return ret;
  }

  /**
   * Delegates to PropertiesWrapper.getProperty, which gives the editor's text form when the
   * property has an editor.
   */
  public synchronized Object getProperty(String propertyName) throws Exception{
    return properties.getProperty(propertyName);
  }

  /**
   * Keys match setValuesMap. "child" is written only when it is a separate label, and "removable"
   * only when false, so their absence on reading means the bean is its own component and is
   * removable.
   */
  public Map getValuesMap()
  {
    HashMap propValues = new HashMap();
    propValues.put("bean", bean);
    if (child != bean) {
      propValues.put("child", child);
    }
    propValues.put("name", beanName);
    if (!removable) {
      propValues.put("removable", Boolean.FALSE);
    }
    propValues.put("children", children.toArray());
    return propValues;
  }

  /**
   * Only invisible wrappers show the name, in their label. A component bean's display is
   * untouched.
   */
  private void initBeanName(String beanName) 
  {
    this.beanName=beanName;
    if (isInvisibleWrapper) 
    {
      ((JLabel)child).setText(beanName);
    } 
  }

  /**
  * Marks this wrapper as invisible when the bean is not a component.
  */
  synchronized void initialize(){
    if (!Beans.isInstanceOf(bean, componentClass != null ? componentClass:(componentClass = loadClass("java.awt.Component")))){
      isInvisibleWrapper=true;
    }
  }


  public boolean isInvisibleWrapper(){
    return isInvisibleWrapper;
  }

  boolean isRemovable() {
	return removable;
  }


  synchronized void removeContainedBean(BeanWrapper bean){
    children.removeElement(bean);
  }


  /**
  * Throws an exception with the reason why the name change is invalid.
  */
  public synchronized void setBeanName(String name) throws InvalidValueException{
    if (bean == null) 
      return;
    if (name.length()==0){
      String reason=Manager.resources.getString("wrapper_nullName");
      throw new InvalidValueException(reason);
    }
    if (!getFrame().getDocument().isBeanNameUnique(this, name)){
      Object[] args={name};
      String reason=
          MessageFormat.format(Manager.resources.getString(BEAN_NAME_NOT_UNIQUE), args);
      throw new InvalidValueException(reason);
    }
    initBeanName(name);
  }

  public static synchronized void setIcon(Class clazz,Icon icon){
    class2Icon.put(clazz, icon);
  }

  /**
   * After the bean's setter runs, the child is repainted and revalidated so the view reflects the
   * new value. "name" is routed to setBeanName.
   */
  public synchronized void setProperty(
                                       String propertyName,
                                       Object newValue)
      throws Exception{
     properties.setProperty(propertyName, newValue);
    getChild().repaint();
    getChild().validate();

  }

  void setRemovable(boolean removeoneCan) {
    removable = removeoneCan;
  }

  /**
   * Restores state written by getValuesMap. With no "child" entry, the bean itself is cast to
   * Component. Otherwise the stored label is reused and given the icon currently registered for
   * the bean's class. Introspection failure is reported as IOException.
   */
  public void setValuesMap(Map info) throws IOException
  {
    bean = info.get("bean");
    beanName = (String)info.get("name");
    Object newChild = info.get("child");
    if (newChild == null) {
      child = (Component)bean;
      isInvisibleWrapper=false;
    } else {
      com.cyrerix.beans.database.dbui.Text text = (com.cyrerix.beans.database.dbui.Text)newChild;
      Icon icon = getIcon(bean.getClass());
      text.setIcon(icon);
      text.setHorizontalTextPosition(SwingConstants.CENTER);
      text.setVerticalTextPosition(SwingConstants.BOTTOM);
      child = text;
      isInvisibleWrapper=true;
    }
    initBeanName(beanName);
    // A missing "removable" entry means true.
    removable = !Boolean.FALSE.equals(info.get("removable"));
    // The stored array is copied into a new Vector, replacing the current children.
    children = new Vector(Arrays.asList((Object[])info.get("children")));
    try {
      properties=
        new PropertiesWrapper();
    } catch (IntrospectionException exc){
      throw new IOException(exc.toString());
    }
  }



  /**
   * Wrappers display by bean name, for example in lists.
   */
  public String toString(){
    return getBeanName();
  }

  /**
   * Introspected view of the enclosing bean. Every table is keyed by property display name, and
   * "name" is served from the wrapper's bean name rather than from a bean accessor.
   */
  public class PropertiesWrapper implements PropertyChangeListener
  {

    private PropertyDescriptor[] properties;
    /**
     * Holds only properties for which an editor could be created or found.
     */
    private Hashtable editors;
    private Hashtable setters;
    private Hashtable getters;
    /**
     * A single descriptor reused in every listing, so its value is refreshed each time it is
     * added.
     */
    private BeanPropertyDescriptor nameDescriptor;

    /**
     * Descriptors must be read before getEditors and initializeMethods, which iterate over them.
     * On introspection failure the tables are nulled and the exception rethrown.
     */
    public PropertiesWrapper() throws IntrospectionException{
      super();
      try {
        BeanInfo beanInfo=Introspector.getBeanInfo(bean.getClass());
        properties=beanInfo.getPropertyDescriptors();
        editors=getEditors();
        initializeMethods ();
        listenBeanForPropertyChanges (beanInfo);
        nameDescriptor=new BeanPropertyDescriptor();
        nameDescriptor.setName("name");
        nameDescriptor.setValue(null);
        nameDescriptor.setEditorType("textfield");
        nameDescriptor.setDescription(propertyNameDescription);
        nameDescriptor.setAllowedValues(null);
      } catch (IntrospectionException exc){
        properties=null;
        editors=null;
        throw exc;
      }
    }
    
    /**
     * An editor comes from the descriptor's own editor class through its no-argument constructor,
     * else from PropertyEditorManager for the property type. A property with neither is left out,
     * and an exception for one property is logged while the loop goes on to the next.
     */
    private Hashtable getEditors () {
      Hashtable editors = new Hashtable ();
      PropertyEditor editor;
      // Iterate over all the properties
      for (int i=0 ; i<properties.length ; i++) {
        try {
          editor = null;
          // Get the property editor, and try to get the PropertyEditor
          // from the 'Class' object, if present
          Class editorClass = properties[i].getPropertyEditorClass ();
          if (editorClass != null) {
            try { editor = (PropertyEditor) editorClass.newInstance (); }
            catch (java.lang.Exception e) { editor = null; }
          }
        
          // Otherwise, get the type of the property, and load the editor
          // for the type
          Class propertyType = properties[i].getPropertyType ();
          if (editor == null) {
            if (propertyType == null) continue;
            editor = PropertyEditorManager.findEditor (propertyType);
          }
        
          if (editor == null) {
            // Couldn't find an editor for this property; it is skipped.
            Method getter = properties[i].getReadMethod ();
            try {
              getter.getDeclaringClass ().getName ().indexOf ("java.");
            } catch (java.lang.NullPointerException e) { }
          } else {
            // PROPERTY EDITOR FOUND; save in 'editors' hashtable
            String name = properties[i].getDisplayName ();
            editors.put (name, editor);
          }
        } catch (java.lang.Exception e) {
          // If anything bad happens to this property, just skip the property
          System.err.println ("Skipping property "+properties[i].getDisplayName ()+" ; exception: "+e);
          e.printStackTrace ();
        }
      }

      return editors;
    }
    
    /**
     * Refreshes descriptors built earlier, possibly for another bean of the same class, with this
     * bean's values. For "combobox" it stores the editor text and current tags, for "textfield"
     * the editor text, and for other types the raw getter result. A failing descriptor is reported
     * through debug and keeps its old value.
     */
    public Vector getProperties(Vector valDesc){
      Enumeration valueDescriptors=valDesc.elements();
      BeanPropertyDescriptor crtDesc;
      while (valueDescriptors.hasMoreElements()){
        crtDesc=(BeanPropertyDescriptor)valueDescriptors.nextElement();
        String editorType=crtDesc.getEditorType();
        String prop=crtDesc.getName();
        if (prop == "name") {
          crtDesc.setValue(getBeanName());
          continue;
        }
        try {
          Object values[] = {};
          Object proper=((Method)getters.get(prop)).invoke(bean,values);
          if (editorType=="combobox"){
            PropertyEditor editor=(PropertyEditor)editors.get(prop);
            editor.setValue(proper);
            crtDesc.setValue(editor.getAsText());
            crtDesc.setAllowedValues(editor.getTags());
          }else if (editorType=="textfield"){
            crtDesc.setValue(getProperty(prop,proper));
          }else{
            crtDesc.setValue(proper);
          }
        } catch (Exception exc){
          debug("Couldn't set the value of "+prop+"; Caught "+exc);
        }
      }
      return valDesc;
    }

    /**
     * Keeps only properties with both getter and setter, plus the synthetic name. A property with
     * a null value or no editor is skipped. With a custom editor, the editor type is that
     * component's class name, or the PropertyEditor's own class name when the component is a
     * JLabel reading "DUMMY_PDX_LABEL", and the raw value is stored. Otherwise an editor with tags
     * gives a "combobox" and one with text a "textfield", both valued by the editor text. An
     * editor with neither is skipped.
     */
    public Vector getProperties(boolean expert, boolean hidden){
      Object values[] = {};
      CVector ret;
      ret = new CVector();
      BeanPropertyDescriptor valueDescriptor;
      String name; //name of property
      for (int i=0 ; i<properties.length ; i++)
      {
        // Skip hidden properties
        if (!hidden && properties[i].isHidden ())
          continue;
  
        // Skip expert properties
        if (!expert && properties[i].isExpert ())
          continue;
  
        Method getter=properties[i].getReadMethod();
        Method setter=properties[i].getWriteMethod();
  
        name=properties[i].getDisplayName();
        if ("name".equals(name)){
          nameDescriptor.setValue(getBeanName());
          ret.addElement(nameDescriptor);
        } else if (getter!= null && setter!=null){
          valueDescriptor=new BeanPropertyDescriptor();
          valueDescriptor.setName(name);
          valueDescriptor.setDescription(properties[i].getShortDescription());
          try {
          Object prop=getter.invoke(bean,values);
          PropertyEditor piece=(PropertyEditor)editors.get(name);
          if ((prop!=null) && (piece!=null)){

            piece.setValue(prop);
            valueDescriptor.setDescription(properties[i].getShortDescription());
            Component customEditor=piece.getCustomEditor();
            if (customEditor != null) {
              // A placeholder label means the editor class itself is the editor type
              if (customEditor instanceof JLabel && ((JLabel)customEditor).getText().equals("DUMMY_PDX_LABEL")) {
                valueDescriptor.setEditorType(piece.getClass().getName());
              } else {
                valueDescriptor.setEditorType(customEditor.getClass().getName());
              }
              valueDescriptor.setValue(prop);
              ret.addElement(valueDescriptor);
              debug("CustomEditor with class "+customEditor.getClass().getName());
              continue;
            }
              if (piece.getTags()!=null){
                valueDescriptor.setAllowedValues(piece.getTags());
                valueDescriptor.setEditorType("combobox");
              } else 
                if (piece.getAsText()!=null) {
                  valueDescriptor.setEditorType("textfield");
                } else
                  continue;
              valueDescriptor.setValue(piece.getAsText());
          } else continue;  // field doesn't have a valid value
          } catch (java.lang.Exception e) {
            // If anything bad happens to this property, just skip the property
            System.err.println ("Skipping property "+name+" ; exception: "+e);
            e.printStackTrace ();
            continue;
          }
          ret.addElement(valueDescriptor);
        }
      }
      // The bean may have no property called "name", so the synthetic one is appended here once.
      if (!ret.contains(nameDescriptor)){
        nameDescriptor.setValue(getBeanName());
        ret.addElement(nameDescriptor);
      }
      // Orders the list by property name through CompareNames.
      ret.sort(new CompareNames());
      return ret;
    }
    
    /**
     * Reads through the getter, then converts through the editor when one exists. When the editor
     * yields no text, the editor's value is returned instead.
     */
    public Object getProperty (String name) {
      Object ret=null;
      if ("name".equals(name)) return getBeanName ();
      PropertyEditor editor=(PropertyEditor)editors.get(name);
      Object values[] = {};
      try { ret=((Method)getters.get(name)).invoke(bean,values); }
      catch (java.lang.reflect.InvocationTargetException e) { debug("No method for "+name+"; "+e); }
      catch (java.lang.IllegalAccessException e) { debug("No method for "+name+"; "+e); }
      if (editor == null) return ret;
      editor.setValue (ret);
      ret = editor.getAsText ();
      if (ret != null) return ret;
      return editor.getValue ();
    }
    
    /**
     * Returns null when the property has no editor. propertyChange relies on this to ignore such
     * properties.
     */
    private String getProperty(String propertyName, Object newValue){
      PropertyEditor editor=(PropertyEditor)editors.get(propertyName);
      if (editor==null) return null;
      editor.setValue(newValue);
      return editor.getAsText();
    }
    
    /**
     * Only non-null accessors are stored, so a read-only property has a getter entry but no setter
     * entry.
     */
    private void initializeMethods () {
      setters = new Hashtable ();
      getters = new Hashtable ();
      Method setter, getter;
      String name; //name of property
    
      // Iterate over all the properties
      for (int i=0 ; i<properties.length ; i++) {
        // Get the setter method for this property
        setter = properties[i].getWriteMethod ();
        getter = properties[i].getReadMethod ();
        name = properties[i].getDisplayName ();
    
        // Save the setter
        if (setter != null) setters.put (name, setter);
        if (getter != null) getters.put (name, getter);
      }
    }
    
    /**
     * Registers this object with each single-argument addPropertyChangeListener method that
     * accepts a PropertyChangeListener. Any failure is logged and swallowed, so a bean without
     * bound properties still works. Each new PropertiesWrapper registers again.
     */
    private void listenBeanForPropertyChanges(BeanInfo info){
      MethodDescriptor[] methods=info.getMethodDescriptors();
      Method methObj;
      try{
        for (int i=0;i<methods.length;i++){
          methObj=methods[i].getMethod();
          if (methObj.getName().compareTo("addPropertyChangeListener")==0
              && methObj.getParameterTypes().length==1
              && methObj.getParameterTypes()[0].isAssignableFrom(PropertyChangeListener.class)){
            Object args[]=new Object[1];
            args[0]=this;
            methObj.invoke(bean,args);
            debug("The bean "+getBeanName()+" has bounded props");

          }     
        }
      } catch(Exception exc){
        System.err.println ("Couldn't listen for property changes of "+bean.getClass().getName()+" ; exception: "+exc);
        exc.printStackTrace ();
      }
    }
    
    /**
     * Converts the new value to editor text and passes it, with the property name, to the
     * enclosing View. Nothing is forwarded when there is no editor or the text is null.
     */
    public void propertyChange(PropertyChangeEvent evt){
      String prop=evt.getPropertyName();
      String newValue = getProperty(prop, evt.getNewValue());
      if (newValue == null)
        return;
      getFrame().updateProperty(prop, newValue);
        debug("DEBUG: Bound property changed for "+prop);

    }
    
    /**
     * With an editor that currently gives text, the incoming value is parsed as a String through
     * setAsText and the editor's converted value goes to the setter. Otherwise the value is passed
     * as given. For example, "12" becomes the editor's value for 12. A NumberFormatException
     * yields the not-a-number message naming the value, and any other parse failure yields the
     * invalid-text message naming the property.
     */
    public void setProperty(String name, Object newValue)
        throws Exception{
      PropertyEditor editor=(PropertyEditor)editors.get(name);
      Object values[] = {null};
      if (name.equals("name")){
        setBeanName((String)newValue);
        return;
      }
      if ((editor==null) || (editor.getAsText()==null))
        values[0]=newValue;
      else{
        try{
          editor.setAsText((String)newValue);
        }catch(NumberFormatException exc){
          Object[] args={newValue};
          String reason=
          MessageFormat.format(Manager.resources.getString(
              "wrapper_valueNotANumber"
          ), args);
          throw new InvalidValueException(reason);
        }
        catch(Exception exc){
          Object[] arguments={name};
          String msg=
              MessageFormat.format(Manager.resources.getString(
                  INVALID_TEXT_PROPERTY),
                                   arguments);
          throw new InvalidValueException(msg);
        }
        values[0]=editor.getValue();
      }
      ((Method)setters.get(name)).invoke(bean,values);
    }

  }


  /**
   * Compares descriptor names with String.compareTo, which is case-sensitive, so "Width" sorts
   * before "name" because 'W' precedes 'n'.
   */
  private class CompareNames implements ComparableI{

    public CompareNames(){
    }

    public boolean isEqual(Object o1, Object o2){
      String name1=((BeanPropertyDescriptor)o1).getName();
      String name2=((BeanPropertyDescriptor)o2).getName();
      return name1.compareTo(name2)==0;
    }

    public boolean isGreater(Object o1, Object o2){
      String name1=((BeanPropertyDescriptor)o1).getName();
      String name2=((BeanPropertyDescriptor)o2).getName();
      return name1.compareTo(name2)>0;
    }

    public boolean isGreaterOrEqual(Object o1, Object o2){
      String name1=((BeanPropertyDescriptor)o1).getName();
      String name2=((BeanPropertyDescriptor)o2).getName();
      return name1.compareTo(name2)>=0;
    }

    public boolean isSmaller(Object o1, Object o2){
      String name1=((BeanPropertyDescriptor)o1).getName();
      String name2=((BeanPropertyDescriptor)o2).getName();
      return name1.compareTo(name2)<0;
    }
  }    // CompareNames class

}
