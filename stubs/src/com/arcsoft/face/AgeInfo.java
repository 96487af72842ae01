// Stand-in for the face engine SDK (not served by any registry): the age of one face (0 = unknown).
package com.arcsoft.face;

public class AgeInfo {

    private final int age;

    public AgeInfo(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }
}
