/*
 * Request message for several tables by id; the final list starts empty and callers fill it
 * through getTables.
 */
package com.quabelia.poker.event.eventargs;

import java.util.ArrayList;
import java.util.List;

public class  NetworkTablesByIdRequestArgs  extends  NetworkMessageArgs {
    private final List<Integer> tables = new ArrayList<Integer>();
    
    public List<Integer> getTables() {
    	return tables;
    }
}
