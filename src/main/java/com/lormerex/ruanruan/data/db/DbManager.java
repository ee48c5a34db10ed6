/*
 * A lazily created singleton using double-checked locking; the field is volatile so other threads
 * never see a partly constructed instance. It holds no other state.
 */
package com.lormerex.ruanruan.data.db;

public class DbManager {
    private volatile static DbManager manager;

    public static DbManager getInstance() {
        if (manager == null) {
            synchronized (DbManager.class) {
                if (manager == null) {
                    manager = new DbManager();
                }
            }
        }
        return manager;
    }

    private DbManager() {

    }
}
