/*
 * Checks DBUtil's exit codes by running its main class in a child JVM with a db.url system
 * property and positional arguments; the last test calls main in-process instead.
 */
package com.dalrero.common.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class DBUtilTest {
	// Starts DBUtil in its own JVM, as its users do, and returns its exit code
	private static int run(String url, String... args) throws Exception {
		// Reuses the current JVM's java binary and classpath so the child loads the same DBUtil
		// classes.
		List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
			"-cp", System.getProperty("java.class.path"), "-Ddb.url=" + url, DBUtil.class.getName()));
		cmd.addAll(Arrays.asList(args));
		return new ProcessBuilder(cmd).inheritIO().start().waitFor();
	}

	@Test
	public void readyAgainstStandIn() throws Exception {
		assertEquals(0, run("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "x"));
	}

	@Test
	public void exitsOneAfterMaxTries() throws Exception {
		assertEquals(1, run("jdbc:oracle:thin:@127.0.0.1:1/XE", "scott", "tiger", "1", "2"));
	}

	@Test(expected = RuntimeException.class)
	public void mainNeedsUsernameAndPassword() {
		// Run in-process, so a thrown exception reaches JUnit rather than becoming an exit code.
		DBUtil.main(new String[] {"postgres"});
	}
}
