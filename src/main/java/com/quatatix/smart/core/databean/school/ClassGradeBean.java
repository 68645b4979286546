/*
 * Serializable holder for a list of grades, each pairing one grade name with the names of its
 * classes; the outer object only wraps the list, and the nested type carries the data.
 */
package com.quatatix.smart.core.databean.school;

import java.io.Serializable;
import java.util.List;

public class ClassGradeBean implements Serializable{
    /**
     * gradeName : 三年级
     * classNames : ["1班","2班","3班","4班","5班","15班"]
     */

    private List<GradesBean> grades;

    public List<GradesBean> getGrades() {
        return grades;
    }

    public void setGrades(List<GradesBean> grades) {
        this.grades = grades;
    }

    public static class GradesBean implements Serializable{
        private String gradeName;
        /**
         * Class names stay in the order received; nothing here sorts them, removes duplicates or
         * checks for null.
         */
        private List<String> classNames;

        public List<String> getClassNames() {
            return classNames;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setClassNames(List<String> classNames) {
            this.classNames = classNames;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }
    }
}
