/*
 * Supplies the common RCE kit service to a TpProvider registry, creating one
 * RceKitCommonServiceImpl on first request and reusing it afterwards.
 */
package cn.rongcloud.rce.kit.service;

import android.content.Context;

import com.evletix.fsc.service.base.TpProvider;
import com.evletix.fsc.service.lib.rcekit.IRceKitCommonService;

public class RceKitCommonProvider implements TpProvider<IRceKitCommonService> {

	private IRceKitCommonService service;

	@Override
	public IRceKitCommonService newService(Context context) {
		// Lazy creation means every newService call after the first returns the same instance, and
		// the Context argument is never used.
		if (service == null) {
			service = new RceKitCommonServiceImpl();
		}
		return service;
	}

	@Override
	public Class<IRceKitCommonService> getServiceClass() {
		return IRceKitCommonService.class;
	}

	@Override
	public void applyOptions(Context context) {

	}
}
