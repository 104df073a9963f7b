package com.adobe.dps.sdk;

/**
 * Stand-in for the viewer SDK's service, outside code that no registry serves. The application
 * names it only; it does nothing.
 */
public class ViewerSdkService {

    public static class SdkBinder {
    }
}
