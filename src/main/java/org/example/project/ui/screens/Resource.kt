/*
 * Holds the title, description and format text of one resource.
 */
package org.example.project.ui.screens

data class Resource(val title: String, val description: String, val format: String)
