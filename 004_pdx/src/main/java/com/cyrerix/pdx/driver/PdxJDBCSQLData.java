package com.cyrerix.pdx.driver;

import java.sql.SQLData;
import java.sql.SQLInput;
import java.sql.SQLOutput;

/**
 * Every SQLData method traces and then throws PdxJDBCSQLException, so custom type mapping through
 * this class cannot complete.
 */
public class PdxJDBCSQLData extends PdxJDBCObject implements SQLData
{
    //Retrieves the SQL type name for this object. 
    public String getSQLTypeName() throws PdxJDBCSQLException 
    {
        if(isTracing())
        {
            traceln("PdxJDBCSQLData.getSQLTypeName called. Currently not supported!");
        }
        // Building the exception already writes its message to the DriverManager log stream, if
        // one is set.
        throw new PdxJDBCSQLException("Currently not supported!");
    }

    //Retrieves the "raw" attributes from the given SQLInput stream.
    public void readSQL(SQLInput stream, String typeName)
                                                    throws PdxJDBCSQLException 
    {
        if(isTracing())
        {
            traceln("PdxJDBCSQLData.readSQL called. Currently not supported!");
        }
        throw new PdxJDBCSQLException("Currently not supported!");
    }

    //Writes the attributes to the stream.
    public void writeSQL(SQLOutput stream) throws PdxJDBCSQLException 
    {
        if(isTracing())
        {
            traceln("PdxJDBCSQLData.writeSQL called. Currently not supported!");
        }
        throw new PdxJDBCSQLException("Currently not supported!");
    }

}//End of SQLData Class
