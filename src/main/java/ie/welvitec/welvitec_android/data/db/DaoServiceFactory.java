package ie.welvitec.welvitec_android.data.db;

import org.koin.java.KoinJavaComponent;

/**
 * Gives Java code the database services (MenuDBService, ...) that Koin provides.
 */
public final class DaoServiceFactory {

    private static final DaoServiceFactory INSTANCE = new DaoServiceFactory();

    private DaoServiceFactory() {
    }

    public static DaoServiceFactory getInstance() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> serviceClass) {
        return KoinJavaComponent.get(serviceClass);
    }
}
