package com.cyrerix.pdx.util;

/**
* QueueFull is thrown by
* <UL>
* <LI><CODE>CirQueue</CODE> method <CODE>addToEnd</CODE> when queue is full 
* </UL>
*/

public class QueueFull 
extends Exception {
}
