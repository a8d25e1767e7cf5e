/*
 * Model tests that each run inside a rolled-back transaction from PlayTest and cover Task
 * persistence, per-company numbering, reminder and user links, date formatting, calendar event
 * content and UserRole persistence.
 */
package models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import models.projects.Project;

import org.joda.time.DateTime;
import org.junit.Test;

public class ModelsTest extends PlayTest {

	@Test
	public void taskRecords() throws Throwable {
		inTransaction(() -> {
			// Counts are compared against the starting value, since other rows may already exist.
			long before = Task.count();
			Task task = task("call the supplier", null, null);
			assertEquals(task, Task.findById(task.id));
			assertEquals(before + 1, Task.count());
			// byDescription is the Play finder shorthand for a match on the description field.
			assertEquals(task, Task.find("byDescription", new Object[] { "call the supplier" }).first());
			task.delete();
			// After delete, findById gives null rather than throwing.
			assertNull(Task.findById(task.id));
			return null;
		});
	}

	@Test
	public void maxNumberingStaysWithinTheCompany() throws Throwable {
		inTransaction(() -> {
			Company company = new Company().save();
			Company other = new Company().save();
			task("first", company, 3);
			Task task = task("second", company, 7);
			task("elsewhere", other, 9);
			// The maximum is 7, not 9: the other company's task is left out, so numbering is
			// scoped to the task's company.
			assertEquals(Integer.valueOf(7), task.getMaxNumbering());
			// A company whose only task has null numbering yields 0, not null.
			assertEquals(Integer.valueOf(0), task("unnumbered", new Company().save(), null).getMaxNumbering());
			return null;
		});
	}

	@Test
	public void remindersPointAtTheTask() throws Throwable {
		inTransaction(() -> {
			Task task = task("renew the contract", null, null);
			assertFalse(task.hasReminders());
			Reminder reminder = new Reminder();
			reminder.task = task;
			reminder.save();
			// hasReminders turns true once a Reminder pointing at the task is saved, with nothing
			// set on the task itself.
			assertTrue(task.hasReminders());
			return null;
		});
	}

	@Test
	public void assignment() throws Throwable {
		inTransaction(() -> {
			AppUser assigned = user("anna");
			AppUser other = user("bob");
			Task task = new Task();
			assertFalse(task.hasAssociates());
			// The task is never saved; adding to userSet alone makes hasAssociates and
			// isAssignedTo true.
			task.userSet.add(assigned);
			assertTrue(task.hasAssociates());
			// isAssignedTo compares by user id, so the users are saved to get ids.
			assertTrue(task.isAssignedTo(assigned.id));
			assertFalse(task.isAssignedTo(other.id));
			return null;
		});
	}

	@Test
	public void dateStrings() {
		Task task = new Task();
		// Unset dates format as empty strings, not null.
		assertEquals("", task.getCreateDateString());
		assertEquals("", task.getEndDateString());
		task.createdDate = new DateTime(2026, 3, 5, 10, 30);
		task.endDate = new DateTime(2026, 12, 31, 0, 0);
		// Dates format as day-month-year with dashes, and the time of day is dropped.
		assertEquals("05-03-2026", task.getCreateDateString());
		assertEquals("31-12-2026", task.getEndDateString());
	}

	@Test
	public void calendarEvent() throws Throwable {
		inTransaction(() -> {
			// The markup in the name checks that the link text is HTML-escaped.
			Project project = project("<b>R&D</b>");
			Task task = new Task();
			task.description = "review";
			task.uploader = user("carla");
			task.createdDate = new DateTime(2026, 3, 5, 10, 30);
			task.project = project;
			JSONEvent event = task.getEvent();
			assertEquals(task.createdDate.toDate(), event.start);
			assertEquals("Task: review", event.title);
			assertEquals("carla", event.uploadedBy);
			// type holds the simple class name, without the package.
			assertEquals("Task", event.type);
			// The message argument prints the actual content if the prefix does not match.
			assertTrue(event.content, event.content.startsWith("Task concerning project : <a class='user yellow'  href='/projects/"
					+ project.id + "'>&lt;b&gt;R&amp;D&lt;/b&gt;</a>"));
			task.project = null;
			// Without a project the content is the description, two line breaks and an uploader
			// link to #.
			assertEquals("review<br/><br/>Noted by <a class='user yellow'  href='#'>carla</a>", task.getEvent().content);
			return null;
		});
	}

	@Test
	public void userRoleRecords() throws Throwable {
		inTransaction(() -> {
			// Counts are compared against the starting value, since other roles may already exist.
			long before = UserRole.count();
			UserRole role = new UserRole();
			role.name = "manager";
			role.save();
			assertEquals(role, UserRole.findById(role.id));
			assertEquals(before + 1, UserRole.count());
			assertEquals(role, UserRole.find("byName", new Object[] { "manager" }).first());
			role.delete();
			assertNull(UserRole.findById(role.id));
			return null;
		});
	}
}
