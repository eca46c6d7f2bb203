package es.telretor.myjobsitesupport.mylibrary.models;

/**
 * One job site of a user, as stored under users/{uid}/jobsites/{jobSiteId}.
 */
public class JobSite {
    public String jobSiteId;
    public String name;

    // Only for firebase to deserialize.
    public JobSite() {
    }

    public String getJobSiteId() {
        return jobSiteId;
    }

    public String getName() {
        return name;
    }
}
