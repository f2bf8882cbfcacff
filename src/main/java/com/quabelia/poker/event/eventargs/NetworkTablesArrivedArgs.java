/*
 * Mutable bean for one page of table listings: a list of room data, the page number, the total
 * page count and an int time stamp, each written by its setter.
 */
package com.quabelia.poker.event.eventargs;

import java.util.ArrayList;
import java.util.List;

public class NetworkTablesArrivedArgs extends EventArgs {
	private List<NetworkTablesRoomData> rooms = new ArrayList<NetworkTablesRoomData>();
	/**
	 * The page values start at -1 until they are set, and rooms starts as an empty list.
	 */
	private int page = -1;
	private int totalPages = -1;
	private int timeStamp = -1;
	
	public int getPage() {
		return page;
	}
	public int getTotalPages() {
		return totalPages;
	}
	public int getTimeStamp() {
		return timeStamp;
	}
	public List<NetworkTablesRoomData> getRooms() {
		return rooms;
	}
	
	public void setPage(int page) {
		this.page = page;
	}
	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}
	public void setTimeStamp(int timeStamp) {
		this.timeStamp = timeStamp;
	}
	public void setRooms(List<NetworkTablesRoomData> rooms) {
		this.rooms = rooms;
	}
	
}
