// Stand-in for the MultiNet SDK (not available), written from the app's calls alone.
package com.quabelia.multinet.core.ws;

import java.util.Map;

public class MNWSResponse {

	private final Map<String, Object> blocks;

	MNWSResponse(Map<String, Object> blocks) {
		this.blocks = blocks;
	}

	public Object getDataForBlock(String blockName) {
		return blocks.get(blockName);
	}
}
