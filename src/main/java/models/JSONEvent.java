package models;

import java.util.Date;

public class JSONEvent {
	public Date start;
	public String title;
	public String content;
	public String color;
	public String url;
	public String uploadedBy;
	// the simple name of the event's class: Gson can't write a java.lang.Class
	public String type;

	/**
	 * A null type throws here, since its simple name is read at once.
	 */
	public JSONEvent(Date start, String title, String content, String color, String url, String uploadedBy, Class type) {
		this.start = start;
		this.title = title;
		this.content = content;
		this.color = color;
		this.url = url;
		this.uploadedBy = uploadedBy;
		this.type = type.getSimpleName();
	}
}
