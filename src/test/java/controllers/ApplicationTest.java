/*
 * Drives the HTTP layer end to end: it saves a task with an uploader, date and project, then
 * checks the search results, the events feed and the project page.
 */
package controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static play.test.FunctionalTest.GET;
import static play.test.FunctionalTest.assertIsOk;
import static play.test.FunctionalTest.getContent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import models.PlayTest;
import models.Task;
import models.projects.Project;

import org.joda.time.DateTime;
import org.junit.Test;

import play.db.jpa.JPA;
import play.mvc.Http.Response;

public class ApplicationTest extends PlayTest {

	/**
	 * Issues a GET, fails the test unless the status is OK, and parses the body as a JSON array.
	 */
	static JsonArray getJson(String url) {
		Response response = GET(url);
		assertIsOk(response);
		return new JsonParser().parse(getContent(response)).getAsJsonArray();
	}

	@Test
	public void searchEventsAndProjectPage() throws Throwable {
		// Uses a plain transaction instead of inTransaction so the rows stay saved and the
		// requests below can read them.
		Project project = JPA.withTransaction("default", false, () -> {
			Task task = task("Inspect the harbour", null, null);
			task.uploader = user("dora");
			task.createdDate = new DateTime(2026, 12, 1, 9, 0);
			task.project = project("Harbour works");
			task.save();
			return task.project;
		});

		Set<String> found = new HashSet<String>();
		// The upper-case query must match the lower-case word in the task and the capitalised one
		// in the project, so search ignores case.
		for (JsonElement result : getJson("/search?query=HARBOUR")) {
			found.add(result.getAsJsonObject().get("className").getAsString() + " " + result.getAsJsonObject().get("text").getAsString());
		}
		assertEquals(new HashSet<String>(Arrays.asList("models.Task Inspect the harbour", "models.projects.Project Harbour works")), found);

		JsonArray events = getJson("/events");
		// Exactly one event is expected, so no other task may be stored.
		assertEquals(1, events.size());
		JsonObject event = events.get(0).getAsJsonObject();
		assertEquals("Task: Inspect the harbour", event.get("title").getAsString());
		// The event content links the task's project by its id and shows its name.
		assertTrue(event.get("content").getAsString().contains("href='/projects/" + project.id + "'>Harbour works</a>"));

		Response page = GET("/projects/" + project.id);
		assertIsOk(page);
		assertTrue(getContent(page).contains("<h1>Harbour works</h1>"));
	}
}
