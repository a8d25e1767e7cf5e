/*
 * Renders the page for the Project loaded by id, passed as project.
 */
package controllers;

import models.projects.Project;

import play.mvc.Controller;

public class Projects extends Controller {

	public static void addProject(Long id) {
		Project project = (Project) Project.findById(id);
		render(project);
	}
}
