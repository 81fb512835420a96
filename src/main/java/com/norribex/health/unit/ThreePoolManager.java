/*
 * Eagerly creates one shared instance holding two executors, one for database work and one for
 * HTTP work.
 */
package com.norribex.health.unit;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreePoolManager {
    private final static ThreePoolManager instance = new ThreePoolManager();
    private ExecutorService dbThreadExecutor;
    private ExecutorService httpExecutor;

    private ThreePoolManager(){
        // A single thread runs database tasks one at a time, in the order they are submitted.
        dbThreadExecutor = Executors.newSingleThreadExecutor();
        // Up to 8 HTTP tasks run at once. Any further tasks queue until a thread is free.
        httpExecutor=Executors.newFixedThreadPool(8);
    }

    public static ThreePoolManager getInstance(){
        return instance;
    }

    public ExecutorService getDbThreadExecutor(){
        return dbThreadExecutor;
    }

    public ExecutorService getHttpThreadExecutor(){
        return httpExecutor;
    }

}
