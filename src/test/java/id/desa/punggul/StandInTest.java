package id.desa.punggul;

import id.desa.punggul.injection.module.NetworkModule;

import java.io.File;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import village.VillageServer;

/**
 * Base of the tests that run the app against the village server stand-in, started on a free port
 * of this machine; the app's API setting points at it before each test builds the app's graph.
 */
public abstract class StandInTest {

    protected static VillageServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = VillageServer.start(0, new File("stubs/server/data"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The latest item of the kind the stand-in received. */
    protected static String lastReceived(String kind) {
        List<String> items = server.received(kind);
        return items.get(items.size() - 1);
    }

    @Before
    public void useStandIn() {
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.baseUrl());
    }
}
