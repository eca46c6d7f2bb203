package es.telretor.myjobsitesupport.mylibrary.pinneddocs

/**
 * An entry of a chat's pinned docs.
 */
abstract class AbstractPinnedDocsItem
