// Stand-in for the face engine SDK (not served by any registry): filled by FaceEngine.getVersion.
package com.arcsoft.face;

public class VersionInfo {
}
