package es.telretor.myjobsitesupport;

/**
 * Told when the first-use tutorial ends, whether the user went through it or left it.
 */
public interface TutorialDoneListener {
    void done();
}
