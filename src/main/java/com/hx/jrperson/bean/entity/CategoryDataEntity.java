/*
 * Wraps the category list in one object with a setter, so the list can be written out as JSON and
 * read back whole.
 */
package com.hx.jrperson.bean.entity;

import java.util.List;

/** 服务类型的list集合, kept as JSON under the "10001" preference. */
public class CategoryDataEntity {

    private List<CategoryEntity> categoryEntityList;

    public List<CategoryEntity> getCategoryEntityList() {
        return categoryEntityList;
    }

    public void setCategoryEntityList(List<CategoryEntity> categoryEntityList) {
        this.categoryEntityList = categoryEntityList;
    }
}
