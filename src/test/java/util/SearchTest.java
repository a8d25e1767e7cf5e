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
            Task task = new Task();
            task.description = "Call the Zebra supplier";
            task.save();
            Task unrelated = new Task();
            unrelated.description = "Call the horse supplier";
            unrelated.save();
            Project project = new Project();
            project.name = "ZEBRA crossing";
            project.save();
            AppUser user = new AppUser();
            user.userName = "zebra.keeper";
            user.save();

            Set<Model> results = new Search().doSearch("zEbRa");
            assertEquals(new HashSet<Model>(Arrays.asList(task, project, user)), results);

            Set<String> rows = new HashSet<String>();
            for (JSONModel json : JSONModel.getFromModels(results)) {
                rows.add(json.id + " " + json.className + " " + json.text + " " + json.url);
            }
            assertEquals(new HashSet<String>(Arrays.asList(
                    task.id + " models.Task Call the Zebra supplier ",
                    project.id + " models.projects.Project ZEBRA crossing null",
                    user.id + " models.AppUser zebra.keeper null")), rows);
            return null;
        });
    }
}
