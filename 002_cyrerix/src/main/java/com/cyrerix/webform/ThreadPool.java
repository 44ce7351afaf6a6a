package com.cyrerix.webform;

/**
 * Implementation of a thread pool to allow multiple tasks to be
 * scheduled for execution concurrently. A pool of threads is used
 * and tasks are scheduled in a FIFO manner. Note that the number of
 * threads in the pool is initiated as part the 
 * constructor and cannot be changed at run time.
 */
public class ThreadPool extends ThreadGroup {

    /**
     * Default maximum number of threads in pool.
     */
    private static final int DEFAULT_MAX_THREADS = 5;

    /**
     * Counter for providing a default name
     * when a new ThreadPool is created without one.
     */
    private static int count;

    //Data Members
    Task    _tasks; // FIFO task queue
    int     _maxThreads;
    boolean _disposing = false;

    static {
        // count is incremented only in the constructor, which is not synchronized, so pools
        // created at the same time can get the same default name.
        count = 0;
    }

    /**
     * Create a new ThreadPool with a default maximum number
     * of threads.
     */
    public ThreadPool() {
        this(DEFAULT_MAX_THREADS, null);
    }

    /**
     * Create a new ThreadPool with a specified number
     * of maximum threads.
     */
    public ThreadPool( int maxThreads ) {
        this(maxThreads, null);
    }

    /**
     * Create a new thread pool with a specified number of
     * maximum threads and name.
     */
    public ThreadPool(int maxThreads, String name) {
        // A name is required by ThreadGroup, so unnamed pools get "ThreadPool" followed by a
        // counter.
        super( name != null ? name : "ThreadPool"+ count++ );

        // Zero or negative thread counts are rejected after the group has already been created.
        if (maxThreads <= 0) {
            throw new IllegalArgumentException();
        }

        _maxThreads = maxThreads;

        for(int i = 0; i < maxThreads; ++i) {
            Thread worker = new WorkerThread(this, "WorkerThread"+i);
            // Every worker runs at THREAD_PRIORITY, below normal priority.
            worker.setPriority(THREAD_PRIORITY);
            worker.start();
        }
    }
    
    /**
     * Create a new ThreadPool with a default maximum number 
     * of threads and a specified name.
     */
    public ThreadPool( String name ) {
        this(DEFAULT_MAX_THREADS, name);

    }

    /**
     * Shuts down the thread pool. This method will return once all
     * threads have returned and all message on the queue have
     * been processed.
     */
    public void dispose(){
        Thread[] threads;
        synchronized(this) {
            // Initialize threads array
            threads = new Thread[activeCount()];
            enumerate(threads);  //gets my threads.
            // Workers return only once the queue is empty, so tasks already queued still run
            // before dispose returns.
            _disposing = true;
            notifyAll();
        }

        try {
            for(int i = 0; i < threads.length; ++i)
                if( threads[i] instanceof WorkerThread )
                    threads[i].join();
        }
        catch (InterruptedException ignore) {}
    }

    /**
     * Returns the maximum number of threads in the pool.
     */
    public int getMaxThreads() {
        return _maxThreads;
    }

    /**
     * Schedules a task for execution. The Runnable target
     * should implement a run() method which processes the task.
     *
     */
    public synchronized void scheduleTask( Runnable target ) {
        
        Task node = new Task();
        node._task = target;

        if (_tasks == null) {
            // The queue is a circular list where _tasks is the newest node and _tasks._next the
            // oldest; one node points to itself.
            node._next = node;
            _tasks = node;
        }
        else {
            node._next = _tasks._next;
            _tasks._next = node;
            _tasks = node;
        }
        // One waiting worker is enough for one new task.
        notify();

    }

    /**
     * Representation of a task node in FIFO task queue.
     */
    private static class Task {

        Runnable _task;
        Task     _next;

    }

    /**
     * Thread priority for all threads in the pool.
     */
    private static final int THREAD_PRIORITY = 3;

    /**
     * WorkerThread class provides the individual threads for the
     * ThreadPool.
     */
    private static class WorkerThread extends Thread {

        /**
         * Creates a daemon worker thread in the given pool.
         */
        public WorkerThread(ThreadPool threadPool, String name) {
            super(threadPool, null, name);
            this.setPriority(THREAD_PRIORITY);
            // Daemon workers do not keep the JVM alive when the pool is never disposed.
            this.setDaemon(true);
        }

        /**
         * thread run function.
         */
        public void run() {
            ThreadPool threadPool = (ThreadPool)(this.getThreadGroup());
            for (;;) {
                Runnable r;

                synchronized (threadPool) {
                    // Sleep till more tasks are put on queue
                    while (threadPool._tasks == null) {
                        if( threadPool._disposing )
                            return;
                        try {
                            threadPool.wait();
                        }
                        catch (InterruptedException ignore) {}
                    }

                    // Get next task in queue and remove from to do list.
                    Task t = threadPool._tasks._next;
                    // Removing the only node empties the queue; otherwise the oldest node is taken
                    // out of the ring.
                    if (t._next == t)
                        threadPool._tasks = null;
                    else
                        threadPool._tasks._next = t._next;

                    // Get the actual Runnable task.
                    r = t._task;
                }
                //Run the task.
                try {
                    r.run();
                }
                catch (RuntimeException e) {
                    threadPool.uncaughtException(this, e);
                }
            }
        }
    } // end of private class
}
