/*
 * Pairs an absolute file with a relative file for one media row, as
 * LocalMediaFileLoader.resolveFile returns them. Two wrappers are equal when both paths match
 * under Objects.equals. The hash combines the paths as relative + 31 × absolute.
 */
package app.media2;

import java.util.Objects;

import java.io.File;

public final class FileWrapper {
  public final File absoluteFile;
  public final File relativeFile;

  /**
   * The first argument becomes absoluteFile and the second becomes relativeFile, so swapping them
   * yields a different, unequal wrapper.
   */
  public FileWrapper(File file, File file2) {
    this.absoluteFile = file;
    this.relativeFile = file2;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof FileWrapper)) {
      return false;
    }
    FileWrapper fileWrapper = (FileWrapper) other;
    if (!Objects.equals(this.absoluteFile, fileWrapper.absoluteFile)) {
      return false;
    }
    return Objects.equals(this.relativeFile, fileWrapper.relativeFile);
  }

  @Override
  public final int hashCode() {
    return this.relativeFile.hashCode() + (this.absoluteFile.hashCode() * 31);
  }

  @Override
  public final String toString() {
    return "FileWrapper(absoluteFile="
        + this.absoluteFile
        + ", relativeFile="
        + this.relativeFile
        + ")";
  }
}
