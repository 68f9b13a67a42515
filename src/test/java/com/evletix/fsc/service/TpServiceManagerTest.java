package com.evletix.fsc.service;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evletix.fsc.service.lib.imkit.IImKitImageService;

import io.rong.imkit.service.ImKitImageServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** E7: services come from the providers the manifest declares (meta-data value TpProvider). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TpServiceManagerTest {

    @Test
    public void serviceFromManifestProvider() {
        TpServiceManager manager = TpServiceManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        IImKitImageService service = manager.getService(IImKitImageService.class);
        assertTrue(service instanceof ImKitImageServiceImpl);
        assertSame(service, manager.getService(IImKitImageService.class));
    }
}
