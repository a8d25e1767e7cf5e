/*
 * Calendar item contract: start, title, content, link, uploader and JSON form.
 */
package models;

import org.joda.time.DateTime;

public interface Event {
	DateTime getStartDate();

	String getTitle();

	String getCalendarContent();

	String getUrl();

	String getUploadedBy();

	JSONEvent getEvent();
}
