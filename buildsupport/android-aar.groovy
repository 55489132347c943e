// Android glue for a plain Maven build (run by gmavenplus-plugin in generate-sources).
//
//  1. Every resolved dependency of type "aar" is exploded into target/aar/<g>/<a>/<v>/.
//  2. Its classes.jar (and libs/*.jar) is added to the project's resolved artifacts as a
//     jar with the AAR's own scope, so kotlin-maven-plugin, maven-compiler-plugin and
//     surefire all see it on the right class path (compile/runtime/test) - Maven itself
//     never puts an AAR on a class path.
//  3. The AAR resources are patched for Debian's aapt v1, then aapt generates R.java for the
//     app package and every library package (final ids) and a resources apk for Robolectric.
//
// Inputs: project properties android.package, android.extra.r.packages, android.manifest,
// android.res, android.framework.res, aapt.executable, android.gen.dir, aar.dir, android.jetify.

import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

import java.util.zip.ZipFile

def props = project.properties
def prop = { String k ->
    def v = props.getProperty(k)
    if (v == null) throw new IllegalStateException("missing property " + k)
    v
}
File aarDir = new File(prop('aar.dir'))
File genDir = new File(prop('android.gen.dir'))
File rDir = new File(genDir, 'r')

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.extension = 'jar'
jarHandler.language = 'java'
jarHandler.addedToClasspath = true

// --- aapt v1 compatibility fixes on an exploded AAR's res/ (never on the project's own res) ---
int maxApi = (props.getProperty('android.aar.res.maxApi') ?: '29') as int
def fixRes = { File res ->
    // qualifier dirs for APIs the -I framework does not know (e.g. values-v31 with @android:color/system_*)
    res.listFiles().findAll { it.isDirectory() }.each { File d ->
        def m = (d.name =~ /-v(\d+)$/)
        if (m.find() && (m.group(1) as int) > maxApi) d.deleteDir()
    }
    res.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
        if (!f.name.endsWith('.xml')) return
        String t = f.getText('UTF-8')
        String o = t
        if (f.parentFile.name.startsWith('values')) {
            // aapt2 shorthand <id name="x"/>; aapt v1 only knows <item type="id" .../>
            t = t.replaceAll(/<id name="([^"]*)"\s*\/>/, '<item type="id" name="$1"/>')
            // <attr format="float" name="android:alpha"/> inside declare-styleable: v1 says "already defined"
            t = t.replaceAll(/<attr format="[^"]*" name="android:/, '<attr name="android:')
            // <dimen>30%</dimen>: aapt2 makes it a fraction, v1 says "Fraction types not allowed"
            t = t.replaceAll(/<dimen name="([^"]*)">\s*(-?[0-9.]+%p?)\s*<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
        } else {
            // forward references to ids declared later in the same file (aapt2 allows, v1 does not)
            t = t.replace('"@id/', '"@+id/')
        }
        if (t != o) f.setText(t, 'UTF-8')
    }
}

String fixesStamp = "fixes-2;maxApi=${maxApi}"   // bump when fixRes changes: forces a re-explode
// --- AARs listed in android.jetify that still use the old Support Library: rewritten to AndroidX
//     (classes.jar, res/ XML, manifest) by the jetifier before they are exploded ---
Set jetifyIds = (props.getProperty('android.jetify') ?: '').split(',')*.trim().findAll { it } as Set
String jetifyStamp = 'jetifier-1.0.0-beta10'
def usesSupportLib = { File aar ->
    new ZipFile(aar).withCloseable { zip ->
        def jar = zip.getEntry('classes.jar')
        if (jar == null) return false
        new java.util.zip.ZipInputStream(zip.getInputStream(jar)).withCloseable { zin ->
            def e
            while ((e = zin.nextEntry) != null) {
                if (e.name.endsWith('.class') && new String(zin.readAllBytes(), 'ISO-8859-1').contains('android/support/')) return true
            }
            false
        }
    }
}
def jetify = { File aar, File out ->
    def config = com.android.tools.build.jetifier.core.config.ConfigParser.INSTANCE.loadDefaultConfig()
    // config, reversedMode, rewritingSupportLib, useFallbackIfTypeIsMissing, allowAmbiguousPackages,
    // stripSignatures, dataBindingVersion
    // Processor.Companion names the nested class in Groovy: take the companion object from its static field
    def companion = com.android.tools.build.jetifier.processor.Processor.getField('Companion').get(null)
    def processor = companion.createProcessor3(config, false, false, true, false, false, null)
    out.delete()
    out.parentFile.mkdirs()
    def mapping = new com.android.tools.build.jetifier.processor.FileMapping(aar, out)
    // copyUnmodifiedLibsAlso: the output is always written
    processor.transform([mapping] as Set, true)
    if (!out.isFile()) throw new IllegalStateException("jetifier wrote no ${out}")
    out
}

def explode = { File aar, File dest, boolean jetifyIt ->
    File marker = new File(dest, '.exploded')
    String stamp = aar.path + ';' + aar.lastModified() + ';' + fixesStamp + (jetifyIt ? ';' + jetifyStamp : '')
    if (marker.isFile() && marker.text == stamp) return
    dest.deleteDir()
    dest.mkdirs()
    if (jetifyIt && usesSupportLib(aar)) {
        aar = jetify(aar, new File(dest.parentFile, dest.name + '-jetified.aar'))
        log.info("android-aar: jetified ${aar.name}")
    }
    new ZipFile(aar).withCloseable { zip ->
        zip.entries().each { e ->
            File out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(dest.canonicalPath)) throw new IllegalStateException("bad entry " + e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            zip.getInputStream(e).withCloseable { ins -> out.withOutputStream { os -> os << ins } }
        }
    }
    File res = new File(dest, 'res')
    if (res.isDirectory()) fixRes(res)
    marker.text = stamp
}

def manifestPackage = { File manifest ->
    if (!manifest.isFile()) return null
    def m = (manifest.getText('UTF-8') =~ /(?s)<manifest\b[^>]*?\bpackage\s*=\s*"([^"]+)"/)
    m.find() ? m.group(1) : null
}

// --- 1 + 2: explode AARs, put their jars on the class paths ---
Set current = new LinkedHashSet(project.artifacts)   // gmavenplus 'execute' resolves scope test = everything
Set updated = new LinkedHashSet()
List libResDirs = []
List libPackages = []
int added = 0
current.each { a ->
    updated << a
    if (a.type != 'aar' || a.file == null) return
    File dest = new File(aarDir, "${a.groupId}/${a.artifactId}/${a.baseVersion}")
    explode(a.file, dest, "${a.groupId}:${a.artifactId}".toString() in jetifyIds)
    List jars = [new File(dest, 'classes.jar')]
    File libs = new File(dest, 'libs')
    if (libs.isDirectory()) jars.addAll(libs.listFiles().findAll { it.name.endsWith('.jar') }.sort { it.name })
    jars.findAll { it.isFile() }.eachWithIndex { File j, int i ->
        def cls = i == 0 ? 'aar-classes' : "aar-lib${i}"
        def art = new DefaultArtifact(a.groupId, a.artifactId, a.baseVersion, a.scope, 'jar', cls, jarHandler)
        art.file = j
        art.resolved = true
        art.dependencyTrail = a.dependencyTrail
        updated << art
        added++
    }
    // resources of everything the app ships (compile/runtime scope); test-only AARs are left out,
    // and so are the old support library's (only its classes are needed; its attrs clash with androidx)
    if (a.scope in ['compile', 'runtime', 'provided', 'system'] && a.groupId != 'com.android.support') {
        File res = new File(dest, 'res')
        if (res.isDirectory()) libResDirs << res
        def pkg = manifestPackage(new File(dest, 'AndroidManifest.xml'))
        if (pkg) libPackages << pkg
    }
}
project.setResolvedArtifacts(updated)
log.info("android-aar: ${added} AAR jar(s) added to the class paths, ${libResDirs.size()} AAR res dir(s)")

// --- 3: aapt ---
if (!new File(prop('android.framework.res')).isFile())
    throw new IllegalStateException("${prop('android.framework.res')} missing: apt-get install aapt android-framework-res")
rDir.mkdirs()
File apk = new File(genDir, 'resources.ap_')
List extra = (libPackages + (prop('android.extra.r.packages').split(':') as List)).findAll { it }.unique()
List cmd = [prop('aapt.executable'), 'package', '-f', '-m', '--auto-add-overlay',
            '-M', prop('android.manifest'),
            '-S', prop('android.res')]
libResDirs.each { cmd << '-S'; cmd << it.path }
// the app's assets go into the resources apk that Robolectric reads
File assets = new File(new File(prop('android.manifest')).parentFile, 'assets')
if (assets.isDirectory()) { cmd << '-A'; cmd << assets.path }
cmd += ['-I', prop('android.framework.res'),
        '-J', rDir.path,
        '-F', apk.path,
        '--extra-packages', extra.join(':')]
log.debug("aapt: " + cmd.join(' '))
Process proc
try {
    proc = new ProcessBuilder(cmd as List<String>).redirectErrorStream(true).start()
} catch (IOException e) {
    throw new IllegalStateException("cannot run ${cmd[0]} (apt-get install aapt android-framework-res): " + e.message, e)
}
def out = proc.inputStream.getText('UTF-8')
int rc = proc.waitFor()
if (out.trim()) log.info(out.trim())
if (rc != 0) throw new IllegalStateException("aapt failed (exit ${rc}); command: " + cmd.join(' '))
// the manifest Robolectric reads (android_merged_manifest); library manifests are not merged
new File(genDir, 'AndroidManifest.xml').bytes = new File(prop('android.manifest')).bytes
project.addCompileSourceRoot(rDir.path)
log.info("android-aar: aapt wrote R for ${props.getProperty('android.package')} + ${extra.size()} extra package(s)")
