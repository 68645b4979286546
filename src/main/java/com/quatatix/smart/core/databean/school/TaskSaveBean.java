package com.quatatix.smart.core.databean.school;

import java.io.Serializable;

/**
 * Answer of /rope/api/v1/class/student/task/save. The report does not read it.
 */
public class TaskSaveBean implements Serializable{
}
