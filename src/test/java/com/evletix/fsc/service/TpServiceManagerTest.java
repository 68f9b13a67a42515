package com.evletix.fsc.service;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import com.evletix.fsc.service.lib.imkit.IImKitImageService;

import io.rong.imkit.service.ImKitImageServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Services come from the providers the manifest declares (meta-data value TpProvider). */
@RunWith(RobolectricTestRunner.class)
public class TpServiceManagerTest {

    @Test
    public void serviceFromManifestProvider() {
        TpServiceManager manager = TpServiceManager.getInstance();
        // The implementation is found through the provider named in the manifest meta-data.
        IImKitImageService service = manager.getService(IImKitImageService.class);
        assertTrue(service instanceof ImKitImageServiceImpl);
        // A repeated lookup returns the same instance, so the manager keeps one service per
        // interface.
        assertSame(service, manager.getService(IImKitImageService.class));
    }
}
