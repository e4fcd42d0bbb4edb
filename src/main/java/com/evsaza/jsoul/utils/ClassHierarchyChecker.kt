package com.evsaza.jsoul.utils

object ClassHierarchyChecker {
    /**
     * 判断 className 这个类是否是 superClass 的子类或实现类
     * @param className  目标类的全限定名
     * @param superClass 要判断的父类或接口
     * @return true 表示存在该类且继承/实现了 superClass
     */
    fun isSubclassOf(
        className: String,
        superClass: Class<*>
    ): Boolean {
        return try {
            val cls = Class.forName(className)
            superClass.isAssignableFrom(cls)
        } catch (e: ClassNotFoundException) {
            println("类未找到：$className")
            e.printStackTrace()
            false
        }
    }
}
