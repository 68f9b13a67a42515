// Stand-in for the Selvovel Glass3 SDK (smart glasses over USB).
package com.selvovel.glass3.sdk.camera;

public class CameraAeData {
}
