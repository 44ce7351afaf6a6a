/*
 * Answers each GET with a fixed HTML page titled "Simple Servlet Output", written line by line to
 * the response output stream and then closed.
 */
package com.cyrerix.pdx.reportservlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SimpleServlet extends HttpServlet 
{
    public void doGet(HttpServletRequest request, HttpServletResponse response) 
    	throws ServletException, IOException 
    {
        String title = "Simple Servlet Output";

        // The content type is set before getOutputStream and any output, so the header is in place
        // before the body is written.
        response.setContentType("text/html");
        ServletOutputStream out = response.getOutputStream();
        
        out.println("<HTML><HEAD><TITLE>");
        out.println(title);
        out.println("</TITLE></HEAD><BODY>");
        out.println("<H1>" + title + "</H1>");
        out.println("<P>This is output from SimpleServlet.");
        out.println("</BODY></HTML>");
        out.close();
    }
}
