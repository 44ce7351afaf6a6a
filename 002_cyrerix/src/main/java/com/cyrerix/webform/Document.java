/*
 * Keeps the tree of beans a user edits at design time: a top panel plus nested BeanWrappers,
 * indexed both by on-screen component and by bean object. insert and delete keep those indexes,
 * the parent wrappers' containment lists and the AWT hierarchy in step, mark the document dirty
 * and notify DocumentListenerI listeners. save writes the whole document through a
 * BeanOutputStream and load reads it back, restoring the transient fields; getValuesMap and
 * setValuesMap reduce the state to one "root" wrapper and rebuild the indexes from it. publish
 * serializes the top component into a temporary .ser file, packs it with the needed class files
 * into a jar, writes an HTML page from a template and copies the runtime jars beside it.
 */
package com.cyrerix.webform;

import com.cyrerix.beans.database.dbui.BeanFeedbackI;
import com.cyrerix.beans.database.dbui.FeedbackEvent;
import com.cyrerix.beans.database.dbui.FeedbackListener;
import com.cyrerix.beans.database.dbui.MessageListener;
import com.cyrerix.util.BeanIO;
import com.cyrerix.util.BeanInputStream;
import com.cyrerix.util.BeanOutputStream;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * Represents a document that the user is currently editing
 */

public class Document implements BeanIO
{
   static { Beans.setDesignTime(true); }

   /**
    * Wrapper of the top CPanel built by the constructor or restored by setValuesMap; its child
    * component is the root of the AWT tree and it can't be deleted.
    */
   private BeanWrapper topWrapper = null;
   private BeanContainerI topContainer = null;
   /**
    * Wrappers flagged as invisible; serializeApplet detaches their components from their parents
    * while the applet is written.
    */
   private Vector invisibleWrappers = new Vector();
   /**
    * Maps each wrapper's child component to its wrapper; getWrappers, getArrayOfWrappers and every
    * lookup by component read it, so a wrapper missing here is invisible to the rest of the class.
    */
   private java.util.Hashtable componentMap = new java.util.Hashtable();
   /**
    * Maps each bean object to its wrapper, kept in step with componentMap; getBeanWrapper and
    * getBeansByClass read it.
    */
   private java.util.Hashtable beanMap = new java.util.Hashtable();
   /**
    * Transient, so load and save set it to the canonical path of the ".applet" file.
    */
   private transient java.lang.String documentName = "";
   private transient Manager manager;
   private static final boolean DEBUG = false;    

   /**
    * Transient; load assigns a fresh Vector to the document it reads.
    */
   private transient Vector documentListeners = new Vector();

   /**
    * Lets the Utils naming helpers read the bean name from an array of wrappers.
    */
   private final static Utils.StringExtractorI BEAN_NAME_GETTER = new Utils.StringExtractorI()
   {
      public String getName(Object o)
         { return ((BeanWrapper)o).getBeanName(); }
   };

   /**
    * Set by every structural change, cleared by clean, by a save that completes and by
    * setValuesMap.
    */
   private transient boolean dirty = false;

/**
 * Uses the shared Manager and an empty name, which the constructor accepts because only null is
 * rejected.
 */
public Document()
   { 
   this(Manager.getManager(),""); 
   }

/**
 * Creates the top panel wrapper with its bean name hidden, sizes it from the divider positions
 * rounded down to a multiple of the grid, and registers it.
 */
public Document(Manager manager,java.lang.String name)
   {
   if (name == null)
      throw new RuntimeException("Assertion failed: document name should be != null");
   this.manager = manager;
   int gridSize = ApplicationOptions.getDistanceBetweenGridDivisions();
   // Integer division then multiplication rounds down to the grid: a remaining width of 437 with a
   // grid of 10 gives 437/10*10 = 430.
   final int w = (Manager.DIVIDER_LOCATION_X - 2 * DocumentView.BORDER_AROUND_TOP_CONTAINER - 20)/gridSize*gridSize;
   final int h = (Manager.DIVIDER_LOCATION_Y - 2 * DocumentView.BORDER_AROUND_TOP_CONTAINER - 35)/gridSize*gridSize;
   try
      {
      // Failing to create the top panel means the bean classes can't be loaded, so the error is
      // reported as a corrupted jar naming its path.
      topWrapper = createBeanAndWrapper("com.cyrerix.beans.database.dbui.CPanel",null,false);
      topContainer = (BeanContainerI)topWrapper.getBean();
      }
   catch(Exception e)
      {
      Object[] a = {Manager.getJarsNameAndPath()};
      String msg = MessageFormat.format(Manager.resources.getString("document_jarCorrupted"),a);
      e.printStackTrace(System.out);
      throw new Error(msg);
      }
   // The top wrapper is put into both maps directly instead of through addWrapper, so a new
   // document starts with dirty still false.
   Component x =topWrapper.getChild();
   x.setSize(w,h);
   componentMap.put(x,topWrapper);
   beanMap.put(topWrapper.getBean(),topWrapper);
   documentName = name;
   }

/**
 * Listeners are kept in registration order and notified in that order by every change, save and
 * publish.
 */
public void addDocumentChangeListener(DocumentListenerI l)
   { documentListeners.addElement(l); }

/**
 * Registers the wrapper and, recursively, every wrapper it contains in both maps, also adding
 * invisible ones to invisibleWrappers, then marks the document dirty; it sends no listener events.
 */
private void addWrapper(BeanWrapper wrapper)
   {
   if (wrapper.isInvisibleWrapper())
      invisibleWrappers.addElement(wrapper);
   componentMap.put(wrapper.getChild(),wrapper);
   beanMap.put(wrapper.getBean(),wrapper);   
   BeanWrapper[] wrappers = wrapper.getContainedBeans();
   for (int i=0;i<wrappers.length;i++)   
      addWrapper(wrappers[i]);
   dirty = true;
   }

// dependencyInfo doesn't change at run-time => static variable
private static void analyzeJarFile() throws IOException
   {
   // Reads the manifest of the runtime jar once and caches, per bean class file, its Depends-On
   // list: "Depends-On: a/B.class c/D.class" gives {"a/B.class","c/D.class"}, no attribute gives
   // an empty array, and entries without "Java-Bean: true" are left out.
   if(dependencyInfo != null)
      return;
      
   final java.util.Map map = new HashMap();
   
   final JarFile jarFile = new JarFile(Manager.getJarsNameAndPath());
   final Manifest m = jarFile.getManifest();

   Iterator itor = m.getEntries().keySet().iterator();
   while(itor.hasNext())
      {
      // each entry contains an array of dependencies
      final String entryName = (String)itor.next();
      final Attributes attrs = m.getAttributes(entryName);
      final String beanValue = (String)attrs.get( JAVA_BEAN );
      
      // equalsIgnoreCase on the literal returns false for a missing attribute, so entries without
      // Java-Bean are skipped without a null check.
      if("true".equalsIgnoreCase(beanValue))
         {
         final String depends = (String)attrs.get( DEPENDS_ON );
         if(depends == null)
            map.put(entryName,new String[0]);
         else
            {
            final StringTokenizer tokens = new StringTokenizer(depends," ");
            final String[] array = new String[tokens.countTokens()];
            for(int i=0; tokens.hasMoreTokens(); ++i)
               array[i] = tokens.nextToken();
            map.put(entryName,array);
            }
         }
      }
      
   // The cache is made unmodifiable because it is shared statically by all documents.
   dependencyInfo = Collections.unmodifiableMap(map);
   }

public void clean()
   { dirty = false; }

/**
 * Copies byte by byte through buffered streams; the explicit flush matters because the finally
 * block closes only the raw streams, which would leave buffered bytes unwritten.
 */
private static void copyFile(File src,File dstFile) throws IOException
   {
   FileInputStream fin = null;
   FileOutputStream fout = null;
   
   try {
      fin = new FileInputStream(src);
      final BufferedInputStream bin = new BufferedInputStream(fin);
      
      fout = new FileOutputStream(dstFile);
      final BufferedOutputStream bout = new BufferedOutputStream(fout);
      
      int ch = -1;
      while((ch = bin.read()) >= 0)
         bout.write(ch);
      bout.flush();
      }

   finally {
      if(fin != null)
	    fin.close();
         
      if(fout != null)
         fout.close();
      }
   }

/**
 * Copies each jar listed in "runtime.jars" from the search path into dir; a jar not found is
 * reported on the output panel and skipped instead of stopping the copy.
 */
private static void copyRequiredJarFiles(File dir) throws IOException
   {
   final List jars = getRequiredJarFileNames();
   
   final Iterator itor = jars.listIterator();
   while(itor.hasNext())
	  {
	  final String jarName = (String)itor.next();

      try {   
         final File srcFile = findJarInSearchPath(jarName);
         final File dstFile = new File(dir,jarName);

         // copy file only if earlier copy is older than source file
         final boolean dstFileIsOlder = (dstFile.lastModified() < srcFile.lastModified());
   	     if(dstFileIsOlder)            
            copyFile(srcFile,dstFile);
          }
      catch(FileNotFoundException e)
	     {
	     final Object[] args = new Object[]{jarName};
	     Manager.output.appendLocalized("document_filesMissing", args);
         }
      }
   }

/**
 * Bean names of ordinary beans are shown; only the top panel passes false.
 */
public BeanWrapper createBeanAndWrapper(java.lang.String classname,Icon icon) throws IntrospectionException,IllegalArgumentException
   { return createBeanAndWrapper(classname,icon,true); }

/**
 * Instantiates the class through Beans, names it after its BeanDescriptor display name made unique
 * among the current wrappers, and wraps it; any exception becomes an Error with the localized
 * bean-not-found message.
 */
private BeanWrapper createBeanAndWrapper(java.lang.String classname,Icon icon,boolean visibleBeanName) throws IntrospectionException,IllegalArgumentException
   {
   try
      {
      Object bean = Beans.instantiate(null,classname);
      Class beanClass = bean.getClass();
      BeanInfo bi = Introspector.getBeanInfo(beanClass);
      BeanDescriptor bd = bi.getBeanDescriptor();
      String beanDescriptorName = bd.getDisplayName();
      String beanName = getUniqueBeanName(beanDescriptorName);
      return new BeanWrapper(bean,icon,beanName,visibleBeanName);
      }
   catch(Exception e)
      {
      Object[] args = {classname};
      String msg = MessageFormat.format(Manager.resources.getString("document_beanNotFound"),args);
      throw new Error(msg);
      }
   }

private static void debug(String s)
   {
   }

/**
 * Deletes depth first, so every nested wrapper is unregistered and announced before its parent,
 * then detaches the component, updates the parent wrapper, notifies listeners and strips the bean
 * from every MessageListener's sources.
 */
public synchronized void delete(BeanWrapper wrapper) throws IllegalArgumentException
   {
   // Only the top wrapper is expected to report itself as not removable.
   if (!wrapper.isRemovable())
      throw new IllegalArgumentException("The top container can't be deleted");
   //recursively delete all the contained beans first
   BeanWrapper[] wrappers = wrapper.getContainedBeans();
   for (int i=0;i<wrappers.length;i++)
      delete(wrappers[i]);

   Component c = wrapper.getChild();
   Container parentCt = c.getParent();

   // A component with no parent was never inserted into a container, so there is no parent wrapper
   // to update.
   if (parentCt != null)
      {
      parentCt.remove(c);
      // findWrapper walks up from the parent container, so the containing bean is found even when
      // the parent is an inner component of that bean.
      BeanWrapper parentWrapper = findWrapper(parentCt);
      parentWrapper.removeContainedBean(wrapper);
      }
   componentMap.remove(c);
   beanMap.remove(wrapper.getBean());
   invisibleWrappers.removeElement(wrapper);
   dirty = true;
   // Each listener receives wrapperDeleted with the former parent, then documentChanged.
   Enumeration en = documentListeners.elements();
   while (en.hasMoreElements())
      {
      DocumentListenerI dl = (DocumentListenerI)en.nextElement();
      dl.wrapperDeleted(this,parentCt,wrapper);
      dl.documentChanged(this);
      }

   //Get all MessageListeners, remove the variables refering to the deleted bean.
   Vector wrappers2 = getWrappers();
   for (int i=0;i<wrappers2.size();i++)
      {
      Class c2 = null;
      try
         {
         c2 = Class.forName("com.cyrerix.beans.database.dbui.MessageListener");
         }
      catch(ClassNotFoundException e2)
	      {   /* won't happen */ }

      Object c3 = ((BeanWrapper)wrappers2.elementAt(i)).getBean();
      if (Beans.isInstanceOf(c3,c2))
         {
         MessageListener messageListener = (MessageListener) c3;
         // The sources are rebuilt into a new Vector; null entries, entries that aren't
         // BeanFeedbackI and the deleted bean are all dropped.
         Vector sources = (Vector)(messageListener.getMessageSources()).clone();
         Vector newSources = new Vector();
         for(int j=0;j<sources.size();j++)
            {
            Object o = sources.elementAt(j);
            if(o!=null && o instanceof BeanFeedbackI)
               {
               if (o != wrapper.getBean())
                  newSources.add(o);
               }
            }
         messageListener.setMessageSources(newSources);
         }
      }
   }

/**
 * Unlike clean, this also tells every listener that the document changed.
 */
public void dirty() 
   { 
   dirty = true; 
   Enumeration en = documentListeners.elements();
   while (en.hasMoreElements())
      ((DocumentListenerI)en.nextElement()).documentChanged(this);
   }

/**
 * Splits the "jars.search.path" resource on the platform path separator and returns the file from
 * the first existing directory that holds it; entries that aren't directories are skipped.
 */
static File findJarInSearchPath(String fileName)
                   throws FileNotFoundException
   {
   String path = Manager.resources.getString("jars.search.path");
   StringTokenizer dirs = new StringTokenizer(
               path,File.pathSeparator);
   while(dirs.hasMoreTokens())
      {
      String dirName = dirs.nextToken();
      File dir = new File(dirName);
      if(dir.isDirectory())
         {
         File file = new File(dir,fileName);
         if(file.exists())
            return file;
         }
      }

   throw new FileNotFoundException(fileName);
   }

/**
 * Walks up the AWT parent chain until a registered component is found, so a click on an inner part
 * of a bean resolves to that bean's wrapper; returns null when no ancestor is registered.
 */
public synchronized BeanWrapper findWrapper(Component c)
   {
   while (c!=null)
      {
      BeanWrapper w = getWrapper(c);
      if (w!=null) return w;
      c = c.getParent();
      }
   return null;
   }

/**
 * Strips one ".jar" or ".html" suffix: "out/form.html" gives "out/form", while "form.jar.html"
 * gives "form.jar"; other names are returned unchanged.
 */
public java.lang.String getAppletName(java.lang.String docName)
   {
   String appletName;
   if(docName.endsWith(".jar"))
      // remove ".jar" extension
      appletName = docName.substring(0,docName.lastIndexOf('.'));
   else if (docName.endsWith(".html"))
      // remove ".html" extension
      appletName = docName.substring(0,docName.lastIndexOf('.'));
   else
      appletName = docName;
   return appletName;
   }

/**
 * The order follows the Hashtable's enumeration and is not defined.
 */
public synchronized BeanWrapper[] getArrayOfWrappers()
   {
   BeanWrapper[] result = new BeanWrapper[componentMap.size()];
   int i = 0;
   Enumeration en = componentMap.elements();
   while(en.hasMoreElements())
      {
      BeanWrapper wrapper = (BeanWrapper)en.nextElement();
      result[i]=wrapper;
      i++;
      }
   return result;
   }

/**
 * Matches on wrapper.toString(), the same text getNameFromBean returns; null or an unknown name
 * gives null.
 */
public synchronized Object getBeanFromName(java.lang.String name)
   {
   if (name!=null)
      {
      Vector wrappers = getWrappers();
      for (int i=0;i<wrappers.size();i++)
         {
         BeanWrapper wrapper = (BeanWrapper)wrappers.elementAt(i);
         wrapper.toString();
         if (name.compareTo(wrapper.toString())==0)
            return wrapper.getBean();
         }
      return null;
      }
   else	
      return null;
   }

/**
 * Lookup uses the bean's equals and hashCode, unlike getNameFromBean, which compares by identity.
 */
public synchronized BeanWrapper getBeanWrapper(Object bean)
   { return (BeanWrapper)beanMap.get(bean); }

public synchronized Object[] getBeans()
   {
   Vector wrappers = getWrappers();
   Object[] result = new Object[wrappers.size()];
   for (int i=0;i<wrappers.size();i++)
      result[i] = ((BeanWrapper)wrappers.elementAt(i)).getBean();
   return result;
   }

/**
 * The array's runtime type is c[], made with Array.newInstance, so a caller can cast the result to
 * that array type.
 */
public synchronized Object[] getBeansByClass(Class c)
   {
   List result = new ArrayList(10);
   Enumeration en = beanMap.keys();
   while(en.hasMoreElements())
      {
      Object bean = en.nextElement();
      if(c.isInstance(bean))
	     result.add(bean);
      }
   Object[] array = result.toArray((Object[])Array.newInstance(c,result.size()));
   return array;
   }

/**
 * Lists the paths publish writes for fileName: "out/form.html" gives out/form.jar, out/form.html,
 * form.ser in the temporary directory, and each runtime jar inside "out".
 */
public List getCreatedFileNamesOnPublish(java.lang.String fileName) throws IOException
   {
   final String baseName = getAppletName(fileName);   

   final List files = new ArrayList(10);
   files.add(baseName + ".jar");
   files.add(baseName + ".html");
   // the same files publish writes: the .ser in the temp directory and the jars copied beside the page
   files.add(new File(Manager.getTmpDir(),new File(baseName + ".ser").getName()).getPath());
   final Iterator itor = getRequiredJarFileNames().iterator();
   while(itor.hasNext())
      files.add(new File(new File(baseName).getParentFile(),(String)itor.next()).getPath());
   return files;
   }

// dependencyInfo doesn't change at run-time => static variable
private static Map dependencyInfo;
/**
 * Manifest attribute names read by analyzeJarFile.
 */
private static final Attributes.Name JAVA_BEAN = new Attributes.Name("Java-Bean");
private static final Attributes.Name DEPENDS_ON = new Attributes.Name("Depends-On");
/**
 * Suffix that getFilename(String) ensures on every saved or loaded document file.
 */
private static final java.lang.String EXTENSION = ".applet";
private static final char SLASH = File.separatorChar;

/**
 * Collects the resource paths to put in the published jar: each bean's class file, its manifest
 * dependencies and the "runtime.files" entries, with duplicates removed by the set.
 */
private String[] getDependencyInfo() throws IOException
   {
   final Set set = new HashSet();   // eliminate duplicate entries
   analyzeJarFile();
   
   final Object[] beans = getBeans();
   for(int i=0; i<beans.length; ++i)
      {
   	  final Class beanClass = beans[i].getClass();
      final String classFile = getFilename(beanClass);
      // add returns false for a class already seen, so each class's dependency list is looked up
      // once.
      if(set.add(classFile))
         {
         final String[] dependencies = (String[])dependencyInfo.get(classFile);
         if(dependencies != null)
            {
            for(int j=0; j<dependencies.length; ++j)
               set.add(dependencies[j]);
            }
         else 
            {
            // A bean class absent from the manifest still has its own class file in the set; only
            // its dependencies are unknown.
            System.out.println("file not found: " + classFile);
            }
         }
      }

   // now add "standard" files
   String files;
   try {
      files = Manager.resources.getString("runtime.files");
      }
   catch(MissingResourceException e)
      {
      throw new IOException("runtime.files property is missing: " + 
                 e.toString());
      }
      
   // Entries may be separated by commas, spaces or tabs: "a.class, b.class" gives two names.
   final StringTokenizer tokens = new StringTokenizer(files,", \t");
   while(tokens.hasMoreTokens())
      set.add(tokens.nextToken());

   return (String[])set.toArray(new String[set.size()]);
   }

/**
 * Converts a class to its resource path, "com.x.Foo" to "com/x/Foo.class", the form used both as a
 * manifest entry name and as a class loader resource name.
 */
private static String getFilename(Class c)
   { return c.getName().replace('.','/') + ".class"; }

/**
 * Adds ".applet" unless it is already there: "form" becomes "form.applet", "form.applet" is
 * unchanged.
 */
private static String getFilename(String appletName)
   {
   if(!appletName.endsWith(EXTENSION))
      appletName += EXTENSION;
   return appletName;
   }

/**
 * Returns the field itself, so callers share later changes to it.
 */
synchronized Vector getInvisibleWrappers()
   { return invisibleWrappers; }

public Manager getManager()
   { return manager; }

public java.lang.String getName()
   { return documentName; }

/**
 * Compares beans by identity and returns the wrapper's toString(), the text getBeanFromName
 * matches against; null if the bean is not present.
 */
public synchronized String getNameFromBean(Object bean)
    {
    Vector wrappers = getWrappers();
    for (int i=0;i<wrappers.size();i++)
		{
		BeanWrapper wrapper = (BeanWrapper)wrappers.elementAt(i);
		if (wrapper.getBean()==bean)
			return wrapper.toString();
		}
	return null;
	}

/**
 * A missing "runtime.jars" resource is turned into an IOException, so publish callers handle a
 * single exception type.
 */
public static List getRequiredJarFileNames() throws IOException
   {
   final List jars = new ArrayList(5);

   java.lang.String names;
   try {
      names = Manager.resources.getString("runtime.jars");
      }
   catch(MissingResourceException e)
      {
      throw new IOException("runtime.jars property is missing: " +
	              e.toString());
      }

   final StringTokenizer tokens = new StringTokenizer(names,", \t");
   while(tokens.hasMoreTokens())
      jars.add(tokens.nextToken());

   return jars;
   }

/**
 * Returns the text after the last dot, "a.b.C" gives "C"; a class without a package has no dot,
 * and lastIndexOf returns -1, so the whole name is kept.
 */
private static String getSimpleName(Class c)
   {
   java.lang.String s = c.getName();
   int index = s.lastIndexOf('.');
   return s.substring(index + 1);
   }

public BeanContainerI getTopContainer()
   { return topContainer; }

public BeanWrapper getTopWrapper()
   { return topWrapper; }

/**
 * Unique among the wrappers currently in componentMap.
 */
private synchronized String getUniqueBeanName(java.lang.String n)
   { return Utils.getUniqueName(getArrayOfWrappers(),n,BEAN_NAME_GETTER); }   

/**
 * Only the top wrapper is stored; setValuesMap reaches all other wrappers through its contained
 * beans.
 */
public java.util.Map getValuesMap()
   {
   Map map = new HashMap();
   map.put("root",topWrapper);
   return map;
   }

/**
 * Exact lookup only; findWrapper also searches ancestors.
 */
public synchronized BeanWrapper getWrapper(Component c)
   { return (BeanWrapper)componentMap.get(c); }

/**
 * Returns a new Vector, so callers such as delete can iterate it while the maps change.
 */
synchronized Vector getWrappers()
   {
   Vector result = new Vector();
   for (Enumeration e = componentMap.elements(); e.hasMoreElements();)
      result.addElement(e.nextElement()); 
   return result;
   }

/**
 * Adds the component to the container, renames the new wrapper and all its descendants so their
 * names stay unique, registers them, links the wrapper to the wrapper of the container, and
 * notifies listeners.
 */
public synchronized void insert(BeanWrapper wrapper,BeanContainerI container)
   {
   Component c = wrapper.getChild();
   Container parentCt = (Container)container;
   // Index 0 puts the new component first in the container's child order, which AWT treats as the
   // top of the z-order.
   parentCt.add(c,0);
   java.util.List wrappers = new java.util.ArrayList();
   wrappers.add(wrapper);
   wrapper.getChildrenBeans(wrappers);
   java.util.Iterator iter = wrappers.iterator();
   Vector wrappers2 = getWrappers();
   while(iter.hasNext())
      {
      try
         {
         BeanWrapper tmpWrapper = (BeanWrapper) iter.next();
     	   tmpWrapper.setBeanName(Utils.getUniqueName(
		       wrappers2.toArray(), tmpWrapper.getBeanName(), BEAN_NAME_GETTER));
         // Each renamed wrapper joins the comparison list, so two wrappers in the same batch with
         // equal names end up with different ones.
         wrappers2.add(tmpWrapper);
         }
      catch(InvalidValueException e)
         {
         // When setBeanName rejects the name, the wrapper keeps its old name unless debug timing
         // is enabled.
         if (Manager.DEBUG_TIME)
            throw new Error("Document.getUniqueBean name didn't return a correct value"); 
         }
      }
   if ((c instanceof Container))
      { ((Container)c).validate(); }          
   addWrapper(wrapper);
   // The container must also be an AWT component; its nearest registered ancestor receives the new
   // wrapper.
   BeanWrapper w = findWrapper((Component)container);
   w.addContainedBean(wrapper);
   dirty = true;   
   Enumeration en = documentListeners.elements();
   while (en.hasMoreElements())
      {
      DocumentListenerI dl = (DocumentListenerI)en.nextElement();
      dl.wrapperInserted(this,parentCt,wrapper);
      dl.documentChanged(this);
      }
   }

/**
 * The wrapper itself is excluded, so keeping its own current name counts as unique.
 */
public synchronized boolean isBeanNameUnique(BeanWrapper wrapper,java.lang.String name)
   {
   Vector wrappers = getWrappers();
   for (int i=0;i<wrappers.size();i++)
      {
      BeanWrapper tmpWrapper = (BeanWrapper)wrappers.elementAt(i);
      if ((wrapper!=tmpWrapper) && (name.equals(tmpWrapper.getBeanName())))
         return false;
      }
   return true;
   }

private boolean isBeanNameUnique(java.lang.String name,BeanWrapper[] wrappers)
   { return Utils.isNameUnique(wrappers,name,BEAN_NAME_GETTER); }   

public boolean isDirty()
   { return dirty; }

private static void list(final Map table)
   {
   final PrintStream out = System.out;
   
   out.println(table);
   final Iterator iter = table.keySet().iterator();
   while(iter.hasNext())
      {
      final Object key = iter.next();   
      final Object value = table.get(key);
      out.println("  " + key + ": " + value);
      }
   }

/**
 * Reads a document from name plus ".applet", then restores the transient manager, canonical name
 * and listener list, and records the name as most recently used; the input stream is closed even
 * if reading fails.
 */
public static Document load(final Manager man,java.lang.String name) throws IOException,ClassNotFoundException
   {
   final File file = new File(getFilename(name));
   String docName;
   try
      { docName = file.getCanonicalPath(); }
   catch(IOException e)
      { docName = file.getAbsolutePath(); }

   Manager.output.appendLocalized("document_loading");

   FeedbackListener feedbackListener = new FeedbackListener()
      {
      public void gotFeedback(FeedbackEvent event)
         {
         // Error feedback during reading is shown in a dialog over the manager; other feedback
         // goes to the output panel.
         if (event.isError())
            {
            JOptionPane.showMessageDialog(
               man,
               event.getFeedbackString(),
               Manager.resources.getString("Title"),
               JOptionPane.ERROR_MESSAGE);
            }
         else
            {
            Manager.output.println(event.getFeedbackString());
            }
         }
      };

   final FileInputStream fin = new FileInputStream(file);
   try {
      final BufferedInputStream bin = new BufferedInputStream(fin);
      final BeanInputStream stream = new BeanInputStream(bin,feedbackListener);
      final Document doc = (Document)stream.readBean();
      doc.manager = man;
      doc.documentName = docName;
      doc.documentListeners = new Vector();
      Manager.output.appendLocalized("document_loaded");
      Manager.mostRecentlyUsed.add(docName);
      return doc;
      }
   finally {
      fin.close();
      }
      
   }

/**
 * Holds the AWT tree lock so the component tree can't change while invisible components are
 * detached and serialized; the steps run in order because the jar packs the .ser file and the page
 * names both files; dirty is left as it is.
 */
synchronized void publish(java.lang.String docName) throws IOException
   {
   synchronized(topWrapper.getChild().getTreeLock())
	  {
	  Enumeration en = documentListeners.elements();
	  while (en.hasMoreElements())
         ((DocumentListenerI)en.nextElement()).savingDocument(this);
         
      final String baseName = getAppletName(docName);

      final File htmlFile = new File(baseName + ".html");
      final File jarFile = new File(baseName + ".jar");
      final File dstDir = new File(jarFile.getParent());	 
      final File serFile = new File(Manager.getTmpDir(),new File(baseName + ".ser").getName());
      
      // make directory for files
      dstDir.mkdirs();
      
      Manager.output.appendLocalized("document_publishing");
      
      final Component comp = topWrapper.getChild();
      final Rectangle bounds = comp.getBounds();
      serializeApplet(serFile,comp);
      writeJAR(jarFile,serFile);
      // Drops the five characters of ".html" to form the page title: "form.html" gives "form".
      writeHTML(htmlFile,htmlFile.getName().substring(0,htmlFile.getName().length() - 5),
                bounds.width,bounds.height,jarFile,serFile);
      copyRequiredJarFiles(dstDir);
            
      Manager.output.appendLocalized("document_published");
             				
	  en = documentListeners.elements();
	  while (en.hasMoreElements())
         ((DocumentListenerI)en.nextElement()).documentSaved(this);
      }
   }

public void removeDocumentChangeListener(DocumentListenerI l)
   { documentListeners.removeElement(l); }

/**
 * Writes the document itself to name plus ".applet" under the AWT tree lock; the name, dirty flag,
 * recently used list and documentSaved events change only if the write completes, since an
 * exception skips them.
 */
public synchronized void save(java.lang.String name) throws IOException
   {
   synchronized(topWrapper.getChild().getTreeLock())
	  {
	  Enumeration en = documentListeners.elements();
	  while (en.hasMoreElements())
         ((DocumentListenerI)en.nextElement()).savingDocument(this);
	
      Manager.output.appendLocalized("document_saving");
	
      File file = new File(getFilename(name));
      String docName;
      try
         { docName = file.getCanonicalPath(); }
      catch(IOException e)
         { docName = file.getAbsolutePath(); }
	
      FileOutputStream fos = new FileOutputStream(file);
      try
	     {
         BufferedOutputStream buffer = new BufferedOutputStream(fos);
         BeanOutputStream stream = new BeanOutputStream(buffer);    
         
         stream.writeBean(this);
	 	 // Only the raw stream is closed below, so this flush is what writes the buffered bytes.
	 	 stream.flush();
         
         // The manager is told only when the canonical path differs, such as on the first save or
         // a save under another name.
         if(!documentName.equals(docName))
	        {
            documentName = docName;
            manager.DocNameChanged(this);
            }
	     }
      finally
	     {
         fos.close();
         }
      dirty = false;
      
      Manager.output.appendLocalized("document_saved");

      Manager.mostRecentlyUsed.add(docName);

      Enumeration en2 = documentListeners.elements();
      while (en2.hasMoreElements())
         ((DocumentListenerI)en2.nextElement()).documentSaved(this);
      }
   }


/**
 * Detaches each invisible wrapper's component, writes the look and feel and then the applet to
 * dataFile, and reattaches the components in the finally block even if writing fails.
 */
private void serializeApplet(final File dataFile,
                             final Object applet) throws IOException
   {
   FileOutputStream fout = null;
   final Map map = new HashMap();
   final Vector invisible = getInvisibleWrappers();
   try
      {
      for(int i=0; i<invisible.size(); ++i)
         {
         final BeanWrapper wrapper = (BeanWrapper)invisible.elementAt(i);
         final Component c = wrapper.getChild();
            {
            final Container parent = c.getParent();
            map.put(c,parent);
            parent.remove(c);
            }
         }

      // now serialize without the invisible components
      fout = new FileOutputStream(dataFile);
      final BufferedOutputStream bout = new BufferedOutputStream(fout);
      final BeanOutputStream out = new BeanOutputStream(bout);

      // The look and feel is written before the applet, so a reader must read the two in that
      // order.
      out.writeBean(Manager.getLookAndFeel());
      out.writeBean(applet);
      out.flush();
      }
   
   finally
      {
      if(fout != null)
         fout.close();
      final Iterator itor = map.entrySet().iterator();
      // restore the removed components
      while(itor.hasNext())
         {
         final Map.Entry pair = (Map.Entry)itor.next();
         final Container parent = (Container)pair.getValue();
         final Component c = (Component)pair.getKey();
         parent.add(c);
         }
      }
   }

/**
 * Notifies documentNameChanged but leaves the dirty flag as it is.
 */
public void setName(java.lang.String name)
   {
   if (name == null)
      throw new RuntimeException("Assertion failed: document name should be != null");	   	      
   this.documentName = name;
   Enumeration en = documentListeners.elements();
   while (en.hasMoreElements())
      ((DocumentListenerI)en.nextElement()).documentNameChanged(this,name);
   }

/**
 * Rebuilds all three indexes from the "root" wrapper, failing with an IOException without it;
 * dirty is reset afterwards because addWrapper sets it.
 */
public void setValuesMap(java.util.Map map) throws IOException
   {
   invisibleWrappers.clear();
   beanMap.clear();
   componentMap.clear();
   BeanWrapper root = (BeanWrapper)map.get("root");
   if(root == null)
      throw new IOException("Missing root");
   topWrapper = root;
   topContainer = (BeanContainerI)root.getBean();
   addWrapper(root);
   dirty = false; }

/**
 * Fills the "plugin.html" resource template through Utils.format with the keys placed in the map
 * and writes it line by line; splitting on newlines drops empty lines, and println ends each line
 * with the platform separator.
 */
private static void writeHTML(File file,String title,int width,int height,
                              File jar,File dataFile) throws IOException
   {
   final OutputStreamWriter valuesOut = new FileWriter(file);
   try {
      final BufferedWriter valueBuffer = new BufferedWriter(valuesOut);
      final PrintWriter out = new PrintWriter(valueBuffer,false);

      String html;
      try {
         html = Manager.resources.getString("plugin.html");
         }
      catch(MissingResourceException e)
         {
         throw new IOException("Missing resource 'plugin.html'");
         }
      final Map map = new HashMap();
      map.put("title",title);
      map.put("width",new Integer(width));
      map.put("height",new Integer(height));
      map.put("data.file",dataFile.getName());
      map.put("jar.file",jar.getName());
      map.put("netscape.address",Manager.getNetscapePluginAdress());
      map.put("ie.address",Manager.getIEPluginAdress());

      html = Utils.format(html,map);

      final StringTokenizer tokens = new StringTokenizer(html,"\n");
      while(tokens.hasMoreTokens())
         out.println(tokens.nextToken());

      out.flush();
      }
   
   finally {
      valuesOut.close();
      }
   }

/**
 * Picks a class loader, stores every path from getDependencyInfo under the same name in a new jar,
 * then appends the .ser file under its simple name; any resource the loader can't find aborts with
 * FileNotFoundException.
 */
private void writeJAR(File jarFile,File serFile) throws IOException
   {
   ClassLoader loader = getClass().getClassLoader();
   if(loader == null)
      {
  	  loader = ClassLoader.getSystemClassLoader();
      if(loader == null)
		 {
   		 loader = new ClassLoader()
			{
            protected Class findClass(String name)
                             throws ClassNotFoundException
               {
  			   throw new ClassNotFoundException(name);
               }
			};
		 }
      }

   BufferedInputStream bin = null;
   JarOutputStream zout = null;
   
   final String[] files = getDependencyInfo();

   final FileOutputStream fout = new FileOutputStream(jarFile);
   try
      {
      BufferedOutputStream bout = new BufferedOutputStream(fout);
      zout = new JarOutputStream(bout);
      // bout is re-pointed at the jar stream so entry data goes through the zip stream, which is
      // why it is flushed after each entry before putNextEntry starts the next one.
      bout = new BufferedOutputStream(zout);
      for(int i=0; i<files.length; ++i)
         {
	    final String fileName = files[i];
		final ZipEntry zentry = new ZipEntry(fileName);
		final InputStream in = loader.getResourceAsStream(fileName);
        if(in != null)
   	       {
           try
		      {
		      zout.putNextEntry(zentry);
	          int ch = -1;
              while((ch = in.read()) >= 0)
                 bout.write(ch);
              bout.flush();
              }
           finally
              { in.close(); }
           }
        else
	       throw new FileNotFoundException(fileName);
        }
      // now add the serialized data file
      FileInputStream sin = new FileInputStream(serFile);
      try
         {
      	 bin = new BufferedInputStream(sin);
      	 zout.putNextEntry(new ZipEntry(serFile.getName()));
    	 int ch = -1;
         while((ch = bin.read()) >= 0)
			bout.write(ch);
  	     bout.flush();
         }
      finally
         { sin.close(); }
      // finish writes the jar's central directory; only the file stream is closed in the finally
      // block.
      zout.finish();
      zout.flush();
      }
   finally
      {
      fout.close();
      }
   }
}
