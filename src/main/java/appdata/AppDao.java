/*
 * Implemented by AppDaoImpl; AppRepository seeds and reads the table through it.
 */
package appdata;

import java.util.List;

/**
 * insert replaces a row with the same id.
 */
public interface AppDao {

    List<App> getAll();

    void insert(App app);
}
