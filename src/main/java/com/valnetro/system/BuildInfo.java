/*
 * Holds a version string and build timestamp as final public fields, built by
 * LittleSystem.getBuildInfo from the build.info resource.
 */
package com.valnetro.system;

import java.util.Date;

public class BuildInfo {

    public final String version;
    public final Date buildTimestamp;

    public BuildInfo(String version, Date buildTimestamp) {
        this.version =version;
        this.buildTimestamp = buildTimestamp;
    }

}
