package com.cyrerix.beans.database.dbui;

import com.cyrerix.beans.database.dbcomp.DBConnection;
import com.cyrerix.beans.database.dbcomp.DbTable;
import com.cyrerix.beans.database.dbcomp.FieldList;
import com.cyrerix.beans.database.dbcomp.Query;
import com.cyrerix.beans.database.dbcomp.QuerySet;
import com.cyrerix.beans.database.dbcomp.QuerySetI;
import com.cyrerix.util.BeanIO;
import com.cyrerix.webform.Connectable;
import com.ralsanex.grid.jfc.v2_0.GXGridEvent;
import com.ralsanex.grid.jfc.v2_0.GXGridListener;

import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Map;

/**
 * Navigator bar that owns a QuerySet and sends most data calls to it; it also relays feedback from
 * the table and driver to its own feedback manager.
 */
public class SimpleManager extends Navigator implements BeanIO, GXGridListener, QuerySetI, FeedbackListener, Connectable {
// Fields
    private QuerySet m_cQuerySet;

    // Tool tips persistence
    private String m_strToolTipText = "";
    private boolean m_bToolTipVisible = false;

// Constructors
    public SimpleManager() {
        super();
        // Other methods cast this object to DbTable, so the query set must also be a DbTable.
        m_cQuerySet = new QuerySet();
        // init() needs m_cQuerySet, so it must come after the assignment.
        init();
        }

    /**
     * Leaves m_cQuerySet null and skips init(); most methods here then throw NullPointerException,
     * and getQuoteString falls back to a single quote.
     */
    public SimpleManager(QuerySet qs) {
    }

// Methods
    public synchronized void addActionListener(ActionListener al) {
        // The query set listens to the navigator, the rest of listeners go to the DbTable
        if (al == m_cQuerySet)
            // Add the DB decorator listeners to the navigator listeners list
            super.addActionListener(al);
        else
            // Adds action listener to DBTable
            ((DbTable) m_cQuerySet).addActionListener(al);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        ((DbTable) m_cQuerySet).addPropertyChangeListener(l);
    }

    public int getButtonDisplayMode() {
        return super.getButtonDisplayMode();
    }

    public int getCacheSize() {
        return ((DbTable) m_cQuerySet).getCacheSize();
    }

    public boolean getConnectionActive() {
        return m_cQuerySet.getJDBCDriver().getConnectionActive();
    }

    public DBConnection getConnectionInfo() {
        return m_cQuerySet.getJDBCDriver().getConnectionInfo();
    }

    public DbTable getDbTable() {
        return ((DbTable) m_cQuerySet).getDbTable();
    }

    public String getFilterWhere() {
        return m_cQuerySet.getFilterWhere();
    }

    public String getJDBCDriver() {
        return m_cQuerySet.getDriverClass();
    }

    public String getMessage() {
        return ((DbTable) m_cQuerySet).getMessage();
    }

    public String getQuery() {
        return m_cQuerySet.getQuery();
    }

    // QuerySet interface
    public QuerySet getQuerySet() {
        return m_cQuerySet;
    }

    public Query getQueryString() {
        return m_cQuerySet.getQueryString();
    }

    public String getQuoteString() {
        if (m_cQuerySet != null)
            return m_cQuerySet.getQuoteString();
        else
            return "'";
    }

    public FieldList getTable() {
        return this.m_cQuerySet.getTable();
    }

    public String getTableName() {
        return this.m_cQuerySet.getTableName();
    }

    public String getToolTipText() {
        return m_strToolTipText;
    }

    public boolean getTraceLog() {
        return this.m_cQuerySet.getJDBCDriver().getTraceLog();
    }

    public String getUrl() {
        return m_cQuerySet.getUrl();
    }

    // Implementation of interface BeanIO
    public Map getValuesMap() {
        // Get values from superclass first
        Map map = super.getValuesMap();

        map.put("cacheSize", new Integer(this.getCacheSize()));
        map.put("active", this.getConnectionActive() ? Boolean.TRUE : Boolean.FALSE);
        map.put("connectionInfo", this.getConnectionInfo());
        // The unfiltered query is stored, so a filter set at runtime is not persisted.
        map.put("queryString", m_cQuerySet.getUnfilteredQuery());
        map.put("traceLog", this.getTraceLog() ? Boolean.TRUE : Boolean.FALSE);

        return map;
    }

    public void gotFeedback(FeedbackEvent fbe) {
        super.sendFeedbackToMgr(fbe.getSource(), fbe.getFeedbackID(),
              fbe.getFeedbackString());
    }

    /**
     * Order matters: the listeners are registered before the default driver class is set, so that
     * change reaches the feedback and data-driver listeners.
     */
    private void init() {
        // Binds the navigation widget with the DbTable
        ((DbTable) m_cQuerySet).setNavigator(this);

        ((DbTable) m_cQuerySet).addFeedbackListener(this);
        m_cQuerySet.getJDBCDriver().addFeedbackListener(this);

        // Bind the driver and the queryset
        // Bind queryset to the driver to observe attribute changing
        m_cQuerySet.getJDBCDriver().addDataDriverListener(m_cQuerySet);

        setJDBCDriver("com.cyrerix.pdx.driver.PdxJDBCDriver");
    }

    public boolean isToolTipVisible() {
        return m_bToolTipVisible;
    }

    public void onGXGridEvent(GXGridEvent e) {
        ((DbTable) m_cQuerySet).onGXGridEvent(e);
    }

    public synchronized void removeActionListener(ActionListener al) {
        // The query set is removed from the navigator, the rest of listeners from the DbTable
        if (al == m_cQuerySet)
            // Remove the DB decorator listeners from the navigator listeners list
            super.removeActionListener(al);
        else
            // Removes action listener from DBTable
            ((DbTable) m_cQuerySet).removeActionListener(al);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        ((DbTable) m_cQuerySet).removePropertyChangeListener(l);
    }

    public void setButtonDisplayMode(int buttonDisplayMode) {
        super.setButtonDisplayMode(buttonDisplayMode);
    }

    public void setCacheSize(int cacheSize) {
        ((DbTable) m_cQuerySet).setCacheSize(cacheSize);
    }

    public void setConnectionActive(boolean newVal) {
        try {
            m_cQuerySet.getJDBCDriver().setConnectionActive(newVal);
            }
        catch (Exception e) {
            // On a failed activation it calls itself once with false; if deactivating throws too,
            // that error is dropped.
            if (newVal)
                this.setConnectionActive(false);
        }
    }

    public void setConnectionInfo(DBConnection conn) {
        this.m_cQuerySet.getJDBCDriver().setConnectionInfo(conn);
    }

    public void setFilterWhere(String newFilter) {
        this.m_cQuerySet.setFilterWhere(newFilter);
    }

    // Implementation of interface BeanIO
    public void setHeight(int height) {
        // Limits are min size..9999 on the height, despite the names.
        final int maxWidth = 9999;
        int minWidth = this.getMinimumSize().height;

        if ((height <= maxWidth) && (height >= minWidth))
            // Resize the bean
            setSize(getWidth(), height);
        else
            // Send a feedback
            sendFeedbackToMgr(this, 0, "Height should be between " + getMinimumSize().height + " and " + maxWidth);
    }

    public void setJDBCDriver(String driverClass) {
        m_cQuerySet.setDriverClass(driverClass);
    }

    public void setMessage(String message) {
        ((DbTable) m_cQuerySet).setMessage(message);
    }

    public void setQuery(String queryString) {
        this.m_cQuerySet.setQuery(queryString);
    }

    public void setQueryString(Query query) {
        this.m_cQuerySet.setQueryString(query);
    }

    public void setTable(FieldList list) {
        m_cQuerySet.setTable(list);
    }

    public void setTableName(String tableName) {
        this.m_cQuerySet.setTableName(tableName);
    }

    public void setToolTipText(String toolTipText) {
        // The tooltip is only shown while tooltips are visible
        if (m_bToolTipVisible)
            super.setToolTipText(toolTipText);

        // Copy tooltip text for later use
        m_strToolTipText = toolTipText;
    }

    public void setToolTipVisible(boolean tooltipVisible) {
        // Set persistence tooltip text in superclass
        if (tooltipVisible)
            super.setToolTipText(m_strToolTipText);
        else
            super.setToolTipText(null);

        m_bToolTipVisible = tooltipVisible;
    }

    public void setTraceLog(boolean traceLog) {
        // Set trace logging in the JDBCDriver
        this.m_cQuerySet.getJDBCDriver().setTraceLog(traceLog);
    }

    public void setUrl(String newVal) {
        m_cQuerySet.setUrl(newVal);
    }

    // Implementation of interface BeanIO
    public void setValuesMap(Map map) throws IOException {
        // Do navigation's job first
        super.setValuesMap(map);
        this.setCacheSize(((Integer) map.get("cacheSize")).intValue());
        this.setConnectionInfo((DBConnection) map.get("connectionInfo"));
        if (Boolean.TRUE.equals(map.get("active"))) // Check if the connection may be truly initialized.
        {
            setConnectionActive(true);
            // setConnectionActive swallows the exception, so the state is checked again and load
            // fails with an IOException; the query and trace log are then not restored.
            if (this.getConnectionActive() == false)
                throw (new IOException("Connection failed"));
        }
        this.setQuery((String) map.get("queryString"));
        // A missing traceLog key counts as false, but a missing cacheSize throws
        // NullPointerException.
        this.setTraceLog(Boolean.TRUE.equals(map.get("traceLog")));
    }

    // Implementation of interface BeanIO
    public void setWidth(int width) {
        final int maxWidth = 9999;
        int minWidth = this.getMinimumSize().width;

        if ((width <= maxWidth) && (width >= minWidth))
            // Resize the bean
            setSize(width, getHeight());
        else
            // Send a feedback
            sendFeedbackToMgr(this, 0, "Width should be between " + getMinimumSize().width + " and " + maxWidth);
    }
}
