/*
 * A subclass of the JDK's LinkedBlockingDeque that adds no behavior.
 */
package com.meltavex.newnet.deque;

public class LinkedBlockingDeque<E> extends java.util.concurrent.LinkedBlockingDeque<E>
{
    public LinkedBlockingDeque()
    {
        super();
    }
}
