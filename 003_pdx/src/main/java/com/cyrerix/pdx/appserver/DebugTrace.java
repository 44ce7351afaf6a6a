/*
 * Writes raw bytes to one log file opened by openLog; every method synchronizes on the instance,
 * and failures are printed to standard output instead of being thrown.
 */
package com.cyrerix.pdx.appserver;

/**
 * Used to log messages
 */
public class DebugTrace 
{
    public java.io.FileOutputStream os;

    public DebugTrace() 
    {
        os = null;
    }

    public synchronized void closeLog()
    {
        try{
            if(os!=null)
                os.close();
        }catch(Exception ex)
        {
            System.out.println("DebugTrace::close() failed");
            System.out.println("Exception: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Opening again replaces os without closing the earlier stream; on failure os keeps its
     * previous value.
     */
    public synchronized void openLog(String filename)
    {
        try {   
            os = new java.io.FileOutputStream(filename);
        }catch(Exception ex)
        {
            System.out.println("DebugTrace::open() " + filename + " failed");
            System.out.println("Exception: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing until a file has been opened successfully.
     */
    public synchronized void writeLog(byte data[])
    {
        try{
            if(os!=null)
              os.write(data);
        }catch(Exception ex)
        {
            System.out.println("DebugTrace write Exception: " + ex.getMessage());
            ex.printStackTrace();
        }
    }
}
