package com.cyrerix.pdx.driver;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.SQLInput;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.NClob;
import java.sql.RowId;
import java.sql.SQLXML;

/**
 * Every read method traces and then throws PdxJDBCSQLException, so no attribute can be read
 * through this class. wasNull throws as well, so callers cannot test for SQL NULL either. Each
 * call also writes "Currently not supported!" to the DriverManager log stream when one is set,
 * because the exception writes its message on construction. The methods declare
 * PdxJDBCSQLException, a subclass of the SQLException that SQLInput declares, which a Java
 * override may do.
 */
public class PdxJDBCSQLInput extends PdxJDBCObject implements SQLInput
{
    //Reads an array value from the stream.
    public Array readArray() throws PdxJDBCSQLException 
    {
        if(isTracing())
        {
            traceln("PdxJDBCSQLInput.readArray called. Currently not supported!");
        }
        throw new PdxJDBCSQLException("Currently not supported!");
    }

    //Reads an ascii value from the stream.
    public InputStream readAsciiStream() throws PdxJDBCSQLException 
    {
        if(isTracing())
        {
            traceln("PdxJDBCSQLInput.readAsciiStream called. Currently not " +
                    "supported!");
        }
        throw new PdxJDBCSQLException("Currently not supported!");
    }


    //Reads a BigDecimal value from the stream.
    public BigDecimal readBigDecimal() throws PdxJDBCSQLException 
    {
        if(isTracing())
        {
            traceln("PdxJDBCSQLInput.readBigDecimal called. Currently not " + 
                    "supported!");
        }
        throw new PdxJDBCSQLException("Currently not supported!");
    }


    //Reads a binary value from the stream.
    public InputStream readBinaryStream() throws PdxJDBCSQLException 
    {
        if(isTracing())
        {
            traceln("PdxJDBCSQLInput.readBinaryStream called. Currently not " +
                    "supported!");
        }
        throw new PdxJDBCSQLException("Currently not supported!");
    }


    //Reads a Blob value from the stream.
    public Blob readBlob() throws PdxJDBCSQLException 
    {
        if(isTracing())
        {
            traceln("PdxJDBCSQLInput.readBlob called. Currently not supported!");
        }
        throw new PdxJDBCSQLException("Currently not supported!");
    }


    //Reads a boolean value from the stream.
    public boolean readBoolean() throws PdxJDBCSQLException 
    {
        if(isTracing())
        {
            traceln("PdxJDBCSQLInput.readBoolean called. Currently not " +
                    "supported!");
        }
        throw new PdxJDBCSQLException("Currently not supported!");
    }


    //Reads a 8-bit byte value from the stream.
    public byte readByte() throws PdxJDBCSQLException 
    {
        if(isTracing())
        {
            traceln("PdxJDBCSQLInput.readByte called. Currently not supported!");
        }
        throw new PdxJDBCSQLException("Currently not supported!");
    }


    //Reads a byte array from the stream.
    public byte[] readBytes() throws PdxJDBCSQLException 
    {
        if(isTracing())
        {
            traceln("PdxJDBCSQLInput.readBytes called. Currently not supported!");
        }
        throw new PdxJDBCSQLException("Currently not supported!");
    }


    //Reads a character stream value from the stream.
    public Reader readCharacterStream() throws PdxJDBCSQLException 
    {
        if(isTracing())
        {
            traceln("PdxJDBCSQLInput.readCharacterStream called. Currently " +
                    "not supported!");
        }
        throw new PdxJDBCSQLException("Currently not supported!");
    }


    //Reads a Clob value from the stream.
    public Clob readClob() throws PdxJDBCSQLException 
    {
        if(isTracing())
        {
            traceln("PdxJDBCSQLInput.readClob called. Currently not supported!");
        }
        throw new PdxJDBCSQLException("Currently not supported!");
    }


    //Reads a Date value from the stream.
    public Date readDate() throws PdxJDBCSQLException 
    {
        if(isTracing())
        {
            traceln("PdxJDBCSQLInput.readDate called. Currently not supported!");
        }
        throw new PdxJDBCSQLException("Currently not supported!");
    }


    //Reads a "double" value from the stream.
    public double readDouble() throws PdxJDBCSQLException 
    {
        if(isTracing())
        {
            traceln("PdxJDBCSQLInput.readDouble called. Currently not supported!");
        }
        throw new PdxJDBCSQLException("Currently not supported!");
    }


    //Reads a "float" value from the stream.
    public float readFloat() throws PdxJDBCSQLException 
    {
        if(isTracing())
        {
            traceln("PdxJDBCSQLInput.readFloat called. Currently not supported!");
        }
        throw new PdxJDBCSQLException("Currently not supported!");
    }


    //Reads an "int" value from the stream.
    public int readInt() throws PdxJDBCSQLException 
    {
        if(isTracing())
        {
            traceln("PdxJDBCSQLInput.readInt called. Currently not supported!");
        }
        throw new PdxJDBCSQLException("Currently not supported!");
    }


    //Reads a "long" value from the stream.
    public long readLong() throws PdxJDBCSQLException 
    {
        if(isTracing())
        {
            traceln("PdxJDBCSQLInput.readLong called. Currently not supported!");
        }
        throw new PdxJDBCSQLException("Currently not supported!");
    }


    //Reads an object value from the stream.
    public Object readObject() throws PdxJDBCSQLException 
    {
        if(isTracing())
        {
            traceln("PdxJDBCSQLInput.readObject called. Currently not supported!");
        }
        // readObject throws like the typed readers, so it offers no generic path around them.
        throw new PdxJDBCSQLException("Currently not supported!");
    }


    //Reads a REF(<structured-type>) value from the stream.
    public Ref readRef() throws PdxJDBCSQLException 
    {
        if(isTracing())
        {
            traceln("PdxJDBCSQLInput.readRef called. Currently not supported!");
        }
        throw new PdxJDBCSQLException("Currently not supported!");
    }


    //Reads a short value from the stream.
    public short readShort() throws PdxJDBCSQLException 
    {
        if(isTracing())
        {
            traceln("PdxJDBCSQLInput.readShort called. Currently not supported!");
        }
        throw new PdxJDBCSQLException("Currently not supported!");
    }

    
    //Reads a string value from the stream.
    public String readString() throws PdxJDBCSQLException 
    {
        if(isTracing())
        {
            traceln("PdxJDBCSQLInput.readString called. Currently not supported!");
        }
        throw new PdxJDBCSQLException("Currently not supported!");
    }


    //Reads a Time value from the stream.
    public Time readTime() throws PdxJDBCSQLException 
    {
        if(isTracing())
        {
            traceln("PdxJDBCSQLInput.readTime called. Currently not supported!");
        }
        throw new PdxJDBCSQLException("Currently not supported!");
    }


    //Reads a Timestamp value from the stream.
    public Timestamp readTimestamp() throws PdxJDBCSQLException 
    {
        if(isTracing())
        {
            traceln("PdxJDBCSQLInput.readTimestamp called. Currently not supported!");
        }
        throw new PdxJDBCSQLException("Currently not supported!");
    }


    //Retrieves the most recently read SQL NULL status.
    public boolean wasNull() throws PdxJDBCSQLException 
    {
        if(isTracing())
        {
            traceln("PdxJDBCSQLInput.wasNull called. Currently not supported!");
        }
        // wasNull throws even though no read has happened before it.
        throw new PdxJDBCSQLException("Currently not supported!");
    }


    // JDBC 4.x methods: not supported by this driver.

    public NClob readNClob() throws PdxJDBCSQLException {
        if (PdxJDBCObject.isTracing())
            PdxJDBCObject.traceln("PdxJDBCSQLInput.readNClob called. Not supported currently!");
        throw new PdxJDBCSQLException("Not supported currently!");
    }

    public String readNString() throws PdxJDBCSQLException {
        if (PdxJDBCObject.isTracing())
            PdxJDBCObject.traceln("PdxJDBCSQLInput.readNString called. Not supported currently!");
        throw new PdxJDBCSQLException("Not supported currently!");
    }

    public RowId readRowId() throws PdxJDBCSQLException {
        if (PdxJDBCObject.isTracing())
            PdxJDBCObject.traceln("PdxJDBCSQLInput.readRowId called. Not supported currently!");
        throw new PdxJDBCSQLException("Not supported currently!");
    }

    public SQLXML readSQLXML() throws PdxJDBCSQLException {
        if (PdxJDBCObject.isTracing())
            PdxJDBCObject.traceln("PdxJDBCSQLInput.readSQLXML called. Not supported currently!");
        throw new PdxJDBCSQLException("Not supported currently!");
    }

    public java.net.URL readURL() throws PdxJDBCSQLException {
        if (PdxJDBCObject.isTracing())
            PdxJDBCObject.traceln("PdxJDBCSQLInput.readURL called. Not supported currently!");
        throw new PdxJDBCSQLException("Not supported currently!");
    }
}//End of SQLInput Class
