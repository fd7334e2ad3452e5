package ixrorix

/** A staff-board work related to a sale page. */
class IxroRixRelatedWork
