/*
 * Checks that one search matches every searchable field on Task, Project and AppUser regardless of
 * case, and that the JSONModel rows carry id, class name, text and url.
 */
package util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import models.AppUser;
import models.PlayTest;
import models.Task;
import models.projects.Project;

import org.junit.Test;

import play.db.jpa.Model;

public class SearchTest extends PlayTest {

    @Test
    public void searchFindsEachSearchableFieldAsJSONModels() throws Throwable {
        inTransaction(() -> {
            Task task = task("Call the Zebra supplier", null, null);
            // Shares the word supplier but not zebra, so it must be absent from the results.
            task("Call the horse supplier", null, null);
            Project project = project("ZEBRA crossing");
            AppUser user = user("zebra.keeper");

            // The mixed-case query still matches Zebra, ZEBRA and zebra.
            Set<Model> results = new Search().doSearch("zEbRa");
            assertEquals(new HashSet<Model>(Arrays.asList(task, project, user)), results);

            Set<String> rows = new HashSet<String>();
            for (JSONModel json : JSONModel.getFromModels(results)) {
                rows.add(json.id + " " + json.className + " " + json.text + " " + json.url);
            }
            // Only the task row has a url, here empty; project and user urls are null and print as
            // null.
            assertEquals(new HashSet<String>(Arrays.asList(
                    task.id + " models.Task Call the Zebra supplier ",
                    project.id + " models.projects.Project ZEBRA crossing null",
                    user.id + " models.AppUser zebra.keeper null")), rows);
            return null;
        });
    }
}
