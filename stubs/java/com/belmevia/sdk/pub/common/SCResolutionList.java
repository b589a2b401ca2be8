// Stand-in for the vendor SDK's list of video resolutions a device offers.
package com.belmevia.sdk.pub.common;

import java.util.ArrayList;

public class SCResolutionList extends ArrayList<SCResolution> {
}
