/*
 * Stores a company task with its numbering, status, assigned users and Joda dates, and presents it
 * as a calendar event. Instance helpers query the JPA entity manager for the company's highest
 * numbering and for the task's reminder count. getEvent builds a JSONEvent from getStartDate,
 * getTitle, getCalendarContent, getUrl and getUploadedBy, so createdDate and uploader must be set
 * before it is called. Static finders delegate to Play's JPQL helper under the entity name
 * models.Task.
 */
package models;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Query;

import models.projects.Project;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import play.db.jpa.JPA;
import play.db.jpa.Model;
import play.mvc.Router;

@Entity
public class Task extends Model implements Event {
	/**
	 * Day-month-year pattern with two-digit day and month and a four-digit year, shared by both
	 * date-string getters.
	 */
	public static final String DD_MM_YYYY = "dd-MM-yyyy";
	/**
	 * Per-company sequence number; getMaxNumbering reads the current highest value across the
	 * company's tasks.
	 */
	public Integer numbering;
	@Searchable
	public String description;
	public String status;
	@ManyToOne
	public Company company;
	@ManyToOne
	public Project project;
	@ManyToMany
	public Set<AppUser> userSet;
	@ManyToOne
	public AppUser uploader;
	/**
	 * The Jadira Joda user type maps the column to and from DateTime; the same mapping is used for
	 * startDate and endDate.
	 */
	@Column
	@Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
	public DateTime createdDate;
	@Column
	@Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
	public DateTime startDate;
	/**
	 * Only this date carries Expose, so a Gson instance set to exclude fields without Expose
	 * serialises it and skips the other unannotated fields.
	 */
	@Column
	@Expose
	@Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
	public DateTime endDate;
	@ManyToOne
	public AppUser endedBy;

	@Override
	public String toString() {
		return description;
	}

	/**
	 * Starts with an empty TreeSet so hasAssociates and isAssignedTo work on a new task; a TreeSet
	 * orders and looks up users by AppUser's natural ordering.
	 */
	public Task() {
		userSet = new TreeSet<AppUser>();
	}

	public boolean hasAssociates() {
		if (!userSet.isEmpty()) {
			return true;
		}
		return false;
	}

	public boolean isAssignedTo(Long uid) {
		// Loads the user by id and tests membership; with the constructor's TreeSet, contains
		// matches by comparison rather than by equals.
		AppUser user = (AppUser) AppUser.findById(uid);
		if (userSet.contains(user)) {
			return true;
		}
		return false;
	}

	/**
	 * Highest numbering among tasks of this task's company; MAX over no rows gives null, which
	 * becomes 0, so a company's first task sees 0.
	 */
	public Integer getMaxNumbering() {
		final String sql = "SELECT max(numbering) FROM Task t where t.company =:comp";
		Query query = JPA.em().createQuery(sql);
		query.setParameter("comp", company);
		Integer maxnumber = (Integer) query.getSingleResult();
		if (maxnumber == null) {
			maxnumber = 0;
		}
		return maxnumber;
	}

	public boolean hasReminders() {
		// Counts Reminder rows that point at this task; JPQL COUNT yields a Long, and any count
		// above zero returns true.
		final String sql = "SELECT COUNT(r) FROM Reminder r where r.task =:tsk";
		Query query = JPA.em().createQuery(sql);
		query.setParameter("tsk", this);
		long reminderCount = (Long) query.getSingleResult();
		if (reminderCount == 0) {
			return false;
		}
		return true;
	}

	public String getCreateDateString() {
		// A missing date yields an empty string rather than a formatted value; getEndDateString
		// follows the same rule.
		if (createdDate == null) {
			return "";
		}
		DateTimeFormatter fmt = DateTimeFormat.forPattern(DD_MM_YYYY);
		return fmt.print(createdDate);
	}

	public String getEndDateString() {
		if (endDate == null) {
			return "";
		}
		DateTimeFormatter fmt = DateTimeFormat.forPattern(DD_MM_YYYY);
		return fmt.print(endDate);
	}

	// Calendar events are placed at the task's creation date
	@Override
	public DateTime getStartDate() {
		return createdDate;
	}

	@Override
	public String getTitle() {
		return description;
	}

	@Override
	public String getCalendarContent() {
		// Builds the HTML for the calendar entry; when a project is set, reverse routing to
		// Projects.addProject with the project id gives the link that heads the text.
		Map<String, Object> projectUrlParams = new HashMap<String, Object>();

		if (project != null) {
			projectUrlParams.put("id", project.id);
			Router.ActionDefinition projectAction = Router.reverse("Projects.addProject", projectUrlParams);
			String projectUrl = projectAction.url;

			// Project name, description and uploader name are escaped before being placed in the
			// markup.
			return "Task concerning project : <a class='user yellow'  href='" + projectUrl + "'>" + escapeHtml(project.name) + "</a><br/>&emsp;"
					+ escapeHtml(description) + "<br/><br/>Noted by <a class='user yellow'  href='#'>"
					+ escapeHtml(getUploadedBy()) + "</a>";
		}
		return escapeHtml(description) + "<br/><br/>Noted by <a class='user yellow'  href='#'>"
				+ escapeHtml(getUploadedBy()) + "</a>";
	}

	/**
	 * Replaces the five HTML-significant characters with entities, so a<b's becomes a&lt;b&#39;s;
	 * String.valueOf turns a null value into the text null.
	 */
	private static String escapeHtml(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	public String getUrl() {
		return "";
	}

	@Override
	public String getUploadedBy() {
		// Dereferences uploader, so a task without an uploader cannot produce calendar content or
		// an event.
		return uploader.userName;
	}

	@Override
	public JSONEvent getEvent() {
		// The event starts at createdDate through getStartDate, so a null creation date fails
		// here; the title gets a Task: prefix and a fixed colour.
		return new JSONEvent(getStartDate().toDate(), "Task: " + getTitle(), getCalendarContent(), "#428bca", getUrl(),
				getUploadedBy(), this.getClass());
	}

	public Integer getNumbering() {
		return numbering;
	}

	public void setNumbering(Integer numbering) {
		this.numbering = numbering;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Company getCompany() {
		return company;
	}

	public void setCompany(Company company) {
		this.company = company;
	}

	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	/**
	 * Raw Set accessors; the setter replaces the constructor's TreeSet with whatever set is
	 * passed.
	 */
	public Set getUserSet() {
		return userSet;
	}

	public void setUserSet(Set userSet) {
		this.userSet = userSet;
	}

	public AppUser getUploader() {
		return uploader;
	}

	public void setUploader(AppUser uploader) {
		this.uploader = uploader;
	}

	public DateTime getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(DateTime createdDate) {
		this.createdDate = createdDate;
	}

	public void setStartDate(DateTime startDate) {
		this.startDate = startDate;
	}

	public DateTime getEndDate() {
		return endDate;
	}

	public void setEndDate(DateTime endDate) {
		this.endDate = endDate;
	}

	public AppUser getEndedBy() {
		return endedBy;
	}

	public void setEndedBy(AppUser endedBy) {
		this.endedBy = endedBy;
	}

	/**
	 * Each static helper passes the persistence unit name default and the entity name models.Task
	 * to Play's JPQL instance.
	 */
	public static long count() {
		return play.db.jpa.JPQL.instance.count("default", "models.Task");
	}

	public static long count(String query, Object[] params) {
		return play.db.jpa.JPQL.instance.count("default", "models.Task", query, params);
	}

	public static java.util.List findAll() {
		return play.db.jpa.JPQL.instance.findAll("default", "models.Task");
	}

	public static play.db.jpa.JPABase findById(Object id) {
		// Any exception from the lookup is rethrown as Play's unchecked UnexpectedException;
		// create below wraps failures the same way.
		try {
			return play.db.jpa.JPQL.instance.findById("default", "models.Task", id);
		} catch (Exception e) {
			throw new play.exceptions.UnexpectedException(e);
		}
	}

	public static play.db.jpa.GenericModel.JPAQuery find(String query, Object[] params) {
		return play.db.jpa.JPQL.instance.find("default", "models.Task", query, params);
	}

	public static play.db.jpa.GenericModel.JPAQuery find() {
		return play.db.jpa.JPQL.instance.find("default", "models.Task");
	}

	public static play.db.jpa.GenericModel.JPAQuery all() {
		return play.db.jpa.JPQL.instance.all("default", "models.Task");
	}

	public static int delete(String query, Object[] params) {
		return play.db.jpa.JPQL.instance.delete("default", "models.Task", query, params);
	}

	public static int deleteAll() {
		return play.db.jpa.JPQL.instance.deleteAll("default", "models.Task");
	}

	public static play.db.jpa.JPABase findOneBy(String query, Object[] params) {
		return play.db.jpa.JPQL.instance.findOneBy("default", "models.Task", query, params);
	}

	public static play.db.jpa.JPABase create(String type, play.mvc.Scope.Params params) {
		try {
			return play.db.jpa.JPQL.instance.create("default", "models.Task", type, params);
		} catch (Exception e) {
			throw new play.exceptions.UnexpectedException(e);
		}
	}

}
