/*
 * Mutable event data holding a single NetworkEnums configuration type. It reads None until
 * setConfigurations replaces it, and the setter accepts any value, null included.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.network.NetworkEnums;

public class NetworkOnConfigurationChangedArgs extends EventArgs {

	private NetworkEnums.NetworkConfigurationType configurations = NetworkEnums.NetworkConfigurationType.None;

	
	public NetworkEnums.NetworkConfigurationType getConfigurations() {
		return configurations;
	}

	public void setConfigurations(NetworkEnums.NetworkConfigurationType configurations) {
		this.configurations = configurations;
	}
	
	
	
}
