/*
 * Base for database tests: helpers create and save users, projects and tasks, and inTransaction
 * runs a block whose changes are discarded.
 */
package models;

import java.io.File;

import models.projects.Project;

import org.junit.BeforeClass;

import play.Play;
import play.db.jpa.JPA;
import play.libs.F;

/** Starts the application once in test mode; each case runs in a JPA transaction that is rolled back. */
public abstract class PlayTest {
	@BeforeClass
	public static void startPlay() {
		// Play.started prevents a second init when several test classes share one JVM.
		if (!Play.started) {
			Play.init(new File("."), "test");
			Play.start();
		}
	}

	protected static AppUser user(String userName) {
		AppUser user = new AppUser();
		user.userName = userName;
		return user.save();
	}

	protected static Project project(String name) {
		Project project = new Project();
		project.name = name;
		return project.save();
	}

	/**
	 * Saves at once, so the caller needs an open transaction; company and numbering may be null.
	 */
	protected static Task task(String description, Company company, Integer numbering) {
		Task task = new Task();
		task.description = description;
		task.company = company;
		task.numbering = numbering;
		return task.save();
	}

	protected static <T> T inTransaction(F.Function0<T> block) throws Throwable {
		return JPA.withTransaction("default", false, () -> {
			T result = block.apply();
			// Marking rollback-only after the block still returns its result while discarding
			// every change it made.
			JPA.setRollbackOnly();
			return result;
		});
	}
}
