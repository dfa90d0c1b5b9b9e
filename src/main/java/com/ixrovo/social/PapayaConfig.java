package com.ixrovo.social;

import com.papaya.social.PPYSNSRegion;
import com.papaya.social.PPYSocial;

/**
 * Supplies settings to the Papaya social SDK: a fixed API key string, a null China key, the "auto"
 * language and the global region.
 */
final class PapayaConfig extends PPYSocial.Config {
	final PapayaSocialService owner;

	PapayaConfig(PapayaSocialService owner) {
		this.owner = owner;
	}

	@Override
	public String getApiKey() {
		return "YOUR_PAPAYA_API_KEY";
	}
	
	@Override
	public String getChinaApiKey() {
		return null;
	}
	
	@Override
	public String getPreferredLanguage() {
		return "auto";
	}
	
	@Override
	public PPYSNSRegion getSNSRegion() {
		return PPYSNSRegion.GLOBAL;
	}
}
