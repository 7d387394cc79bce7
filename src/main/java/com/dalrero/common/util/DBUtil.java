/*
 * Checks whether an Oracle database accepts a login, retrying with a pause between attempts. main
 * reads the credentials and optional pause and try counts, clamps them, and exits with isDBReady's
 * result.
 */
package com.dalrero.common.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DBUtil {
	/**
	 * The db.url system property overrides this default URL.
	 */
	private static final String CONN_URL = System.getProperty("db.url", "jdbc:oracle:thin:@db-host.example:1521/XE");
	
	// Returns 0 once a connection succeeds, 1 after maxTries failed attempts
	public static int isDBReady(String username, String password, int sleepSec, int maxTries) throws SQLException {
		int i;
		Connection conn = null;
		
		for(i = 0; i < maxTries; ++i) {
			try {
				conn = DriverManager.getConnection(CONN_URL,username,password);
				// The finally block still runs and closes this connection before the method
				// returns.
				return 0;
			} catch(Throwable th) {
			} finally {
				if(conn != null) {
					try {
						conn.close();
					} catch(Throwable th) {
					}
				}
			}
			try {
				Thread.sleep(sleepSec*1000);
			} catch(Throwable th) {
			}
		}
		System.out.println("Exited after " + i + "secs");
		return 1;
	}
	
	public static void main(String[] args) {
		String username = null, password = null;
		int retCode = 1;
		int argsLen = args.length;
		
		if(argsLen < 2) {
			throw new RuntimeException("Username and Password is required to test connection");
		}
		
		username = args[0];
		password = args[1];
		
		try {
			int sleepSec = argsLen >= 3 ? Integer.valueOf(args[2]) : 1;
			// The try count is read only when exactly four arguments are given, so with three it
			// stays 10.
			int maxtries = argsLen == 4 ? Integer.valueOf(args[3]) : 10;
			// A pause outside 1..60 becomes 1, and a try count outside 1..250 becomes 60.
			retCode = isDBReady(username, password, (sleepSec > 0 && sleepSec <= 60) ? sleepSec : 1, (maxtries > 0 && maxtries <= 250) ? maxtries : 60);
		} catch(Throwable th) {
			throw new RuntimeException("Exception while checking DB Connection : " + username, th);
		} 
		
		System.exit(retCode);
	}
}
