/*
 * Runs a membership call for every id in a set in parallel on a fixed thread pool and collects the
 * ids whose call succeeded. Both methods follow one pattern. Each id becomes a task that appends
 * to a synchronized list on success. The pool is then shut down, the caller waits up to the
 * timeout, and a plain copy of the list is returned. The class is one eagerly created instance
 * reached through instance().
 */
package com.belmevia.android.freephone.util;

import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.facade.SCCoreFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class BatchGroupJoiner {

    private static BatchGroupJoiner sInstance = new BatchGroupJoiner();

    public static BatchGroupJoiner instance() {
        return sInstance;
    }

    private BatchGroupJoiner() {

    }

    /**
     * Returns the ids whose SCCoreFacade.joinGroup call returned 0, in completion order rather
     * than set order; a null set gives an empty list. threads must be at least 1 or the pool
     * constructor throws. An exception in one task is caught inside that task, so the other ids
     * still run.
     */
    public List<String> joinGroups(Set<String> ids, int threads, int timeoutSecs) {
        Ln.d("c2app", "BatchGroupJoiner.joinGroups() - ids: %s", ids);
        List<String> joined = null;
        if(ids == null) {
            joined = new ArrayList<String>();
        } else {
            // filled from several worker threads
            joined = Collections.synchronizedList(new ArrayList<String>(ids.size()));
            ExecutorService executor = Executors.newFixedThreadPool(threads);
            for(final String cur : ids) {
                final List<String> list = joined;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Ln.d("c2app", "BatchGroupJoiner.joinGroups() - id: %s...", cur);
                            int result = SCCoreFacade.instance().joinGroup(cur);
                            Ln.d("c2app", "BatchGroupJoiner.joinGroups() - id: %s... - done. Result: %d", cur, result);

                            if(result == 0) {
                                list.add(cur);
                            }
                        } catch(Exception e) {
                            e.printStackTrace();
                        }

                    }

                });
            }
            executor.shutdown();
            try {
                // The boolean result is not checked. On timeout the method returns whatever has
                // been collected so far, and tasks still running keep going because shutdown does
                // not interrupt them. An interrupt also returns the partial result.
                executor.awaitTermination(timeoutSecs, TimeUnit.SECONDS);
            } catch (InterruptedException e)  {
                e.printStackTrace();
            }
            // A copy, so tasks still running after the timeout don't change the returned list.
            joined = new ArrayList<String>(joined);
        }
        return joined;
    }

    public List<String> leaveGroups(Set<String> ids, int threads, int timeoutSecs) {
        Ln.d("c2app", "BatchGroupJoiner.leaveGroups() - ids: %s", ids);
        List<String> leftGroups = null;
        if(ids == null) {
            leftGroups = new ArrayList<String>();
        } else {
            // filled from several worker threads
            leftGroups = Collections.synchronizedList(new ArrayList<String>(ids.size()));
            ExecutorService executor = Executors.newFixedThreadPool(threads);
            for(final String cur : ids) {
                final List<String> list = leftGroups;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Ln.d("c2app", "BatchGroupJoiner.leaveGroups() - id: %s...", cur);
                            // Success here is the boolean from SCCoreFacade.deleteFriend rather
                            // than a status code; only true adds the id.
                            boolean success = SCCoreFacade.instance().deleteFriend(cur);
                            Ln.d("c2app", "BatchGroupJoiner.leaveGroups() - id: %s... - done. Result: %b", cur, success);

                            if(success) {
                                list.add(cur);
                            }
                        } catch(Exception e) {
                            e.printStackTrace();
                        }

                    }

                });
            }
            executor.shutdown();
            try {
                executor.awaitTermination(timeoutSecs, TimeUnit.SECONDS);
            } catch (InterruptedException e)  {
                e.printStackTrace();
            }
            // Copied for the same reason as in joinGroups: tasks that finish late then touch only
            // the synchronized original.
            leftGroups = new ArrayList<String>(leftGroups);
        }
        return leftGroups;
    }

}
