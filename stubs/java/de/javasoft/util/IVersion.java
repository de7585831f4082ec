// Stand-in for the outside version interface: only the members this library calls.
package de.javasoft.util;

public interface IVersion {

	int getMajor();

	int getMinor();

	int getRevision();
}
