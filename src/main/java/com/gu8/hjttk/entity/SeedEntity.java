/*
 * xUtils table with one seed column that is also its id, so each stored row is one distinct seed
 * string.
 */
package com.gu8.hjttk.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "SeedEntity")
public class SeedEntity {
    @Column(name = "seed", isId = true)
    public String seed;

    public String getSeed() {
        return seed;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }
}
