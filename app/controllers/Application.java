/*
 * Serves two JSON responses: search runs the query through Search and renders the matching models
 * as JSONModel rows, while events turns every stored Task into its calendar JSONEvent.
 */
package controllers;

import java.util.ArrayList;
import java.util.List;

import models.JSONEvent;
import models.Task;

import play.mvc.Controller;
import util.JSONModel;
import util.Search;

public class Application extends Controller {

	public static void search(String query) throws NoSuchMethodException {
		renderJSON(JSONModel.getFromModels(new Search().doSearch(query)));
	}

	public static void events() {
		List<JSONEvent> events = new ArrayList<JSONEvent>();
		for (Object task : Task.findAll()) {
			events.add(((Task) task).getEvent());
		}
		renderJSON(events);
	}
}
